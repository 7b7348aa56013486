/*
 * Same shape as ContactDeleteRequest, a domain string and a contact, but passed to
 * ContactListener.updateContact.
 */
package com.elrorio.inet.mft;

public class ContactUpdateRequest {

    private final String domain;
    private final Contact contact;

    public ContactUpdateRequest(String domain, Contact contact) {
        this.domain = domain;
        this.contact = contact;
    }

    public String getDomain() {
        return domain;
    }

    public Contact getContact() {
        return contact;
    }
}
