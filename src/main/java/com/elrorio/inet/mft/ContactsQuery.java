/*
 * Result holder for contacts: the collection is null until contacts(Collection) sets it, and is
 * returned by reference.
 */
package com.elrorio.inet.mft;

import java.util.Collection;

public class ContactsQuery {

    private Collection<Contact> contacts;

    public ContactsQuery() {
    }

    public Collection<Contact> contacts() {
        return contacts;
    }

    public void contacts(Collection<Contact> contacts) {
        this.contacts = contacts;
    }
}
