/*
 * Events that the contacts panel raises: add and edit requests, a changed contact with its row
 * index, and a removed contact.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import com.elrorio.inet.mft.Contact;

public interface ContactsPanelListener {

    void onAddRequested(ContactsPanel panel);

    void onEditRequested(ContactsPanel panel);

    void onContactChanged(ContactsPanel contactsPanel, Contact contact, int selectedRow);

    void onContactRemoved(ContactsPanel contactsPanel, Contact selectedContact);
}
