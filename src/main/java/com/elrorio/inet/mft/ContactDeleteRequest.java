/*
 * Pairs a domain name string with the contact to remove; ContactListener.removeContact receives
 * it.
 */
package com.elrorio.inet.mft;

public class ContactDeleteRequest {

    private final String domain;
    private final Contact contact;

    public ContactDeleteRequest(String domain, Contact contact) {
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
