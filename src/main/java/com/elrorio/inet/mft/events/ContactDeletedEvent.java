/*
 * Pairs the name of a domain with the Contact removed from it; both are final, set in the
 * constructor and only read back.
 */
package com.elrorio.inet.mft.events;

import com.elrorio.inet.mft.Contact;

public class ContactDeletedEvent {

    private final String domainName;
    private final Contact contact;

    public ContactDeletedEvent(String domainName, Contact contact) {
        this.domainName = domainName;
        this.contact = contact;
    }

    public String getDomainName() {
        return domainName;
    }

    public Contact getContact() {
        return contact;
    }
}
