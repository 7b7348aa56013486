/*
 * Service descriptor holding an array of contacts; the no-argument constructor uses an empty
 * array.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

public class AddressBookServiceDescriptor extends ServiceDescriptor {

    private final Contact[] contacts;

    public AddressBookServiceDescriptor() {
        this(new Contact[0]);
    }

    public AddressBookServiceDescriptor(Contact[] contacts) {
        this.contacts = contacts;
    }

    /**
     * Returns a shallow copy, so callers cannot replace stored entries, though the Contact objects
     * are shared; a null array makes this throw.
     */
    public Contact[] getContacts() {
        return contacts.clone();
    }
}
