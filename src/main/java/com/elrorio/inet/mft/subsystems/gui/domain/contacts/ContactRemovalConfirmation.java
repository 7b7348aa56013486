/*
 * Asks the user whether to remove a contact and passes it to the callback's removeContact only on
 * Yes.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import com.elrorio.inet.mft.Contact;

import javax.swing.JOptionPane;
import java.awt.Component;

public class ContactRemovalConfirmation {

    private final Component parent;

    public ContactRemovalConfirmation(Component parent) {
        this.parent = parent;
    }

    public void confirm(DomainTaskSettings callback, Contact contact) {
        // Answering No or closing the dialog skips removal.
        if (JOptionPane.showConfirmDialog(parent, "Remove contact " + contact.getName() + "?", "Contacts", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            callback.removeContact(contact);
        }
    }
}
