/*
 * Carries an array of Contact objects as a message, stored by reference and returned as-is by
 * getContacts.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.Contact;

public class ContactsMessage extends Message {

    private final Contact[] contacts;

    public ContactsMessage(Contact[] contacts) {
        this.contacts = contacts;
    }

    public Contact[] getContacts() {
        return contacts;
    }
}
