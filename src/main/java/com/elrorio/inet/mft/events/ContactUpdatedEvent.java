/*
 * Carries a domain name and the updated Contact, fixed at construction and exposed through plain
 * getters, so one event always reports the same pair.
 */
package com.elrorio.inet.mft.events;

import com.elrorio.inet.mft.Contact;

public class ContactUpdatedEvent {

    private final String domainName;
    private final Contact contact;

    public ContactUpdatedEvent(String domainName, Contact contact) {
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
