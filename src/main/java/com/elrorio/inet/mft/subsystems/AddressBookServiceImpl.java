/*
 * Keeps contacts in memory and answers ContactsQuery on the bus while started. Contacts are
 * identified by name: saving replaces a contact with the same name or appends a new one, and
 * deleting removes it. The list is read and changed only inside synchronized methods.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.Contact;
import com.elrorio.inet.mft.ContactsQuery;
import com.elrorio.util.AbstractService;
import com.elrorio.util.EventBus;
import com.elrorio.util.Service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class AddressBookServiceImpl extends AbstractService<EventBus> implements Service<EventBus> {

    private final List<Contact> contacts;

    AddressBookServiceImpl(Contact[] contacts) {
        // Copies the array into a growable list, so later changes to the caller's array have no
        // effect.
        this.contacts = new ArrayList<Contact>(Arrays.asList(contacts));
    }

    public synchronized void handle(ContactsQuery query) {
        // The query receives a copy, so it cannot change the stored list.
        query.contacts(new ArrayList<Contact>(contacts));
    }

    synchronized void saveContact(Contact contact) {
        int index = indexOf(contact.getName());
        if (index < 0) {
            contacts.add(contact);
        } else {
            contacts.set(index, contact);
        }
    }

    synchronized void deleteContact(Contact contact) {
        int index = indexOf(contact.getName());
        if (index >= 0) {
            contacts.remove(index);
        }
    }

    synchronized Contact[] getContacts() {
        return contacts.toArray(new Contact[contacts.size()]);
    }

    @Override
    protected void actualStart() {
        service.subscribe(this, ContactsQuery.class);
    }

    @Override
    protected void actualStop() {
        service.unsubscribe(this, ContactsQuery.class);
    }

    private int indexOf(String name) {
        for (int i = 0; i < contacts.size(); i++) {
            // Exact, case-sensitive name match; the first match wins.
            if (contacts.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
