/*
 * Shows modal error messages titled Contacts for the add-contact form, and calls the given
 * callback only after the user dismisses the message.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import javax.swing.JOptionPane;
import java.awt.Component;

public class ContactAddMessages {

    private final Component parent;

    public ContactAddMessages(Component parent) {
        this.parent = parent;
    }

    public void showSavedDialog(ContactAddMessageCallback callback) {
        JOptionPane.showMessageDialog(parent, "Enter the contact's name.", "Contacts", JOptionPane.ERROR_MESSAGE);
        callback.onMessageClosed();
    }

    public void showErrorDialog(ContactAddMessageCallback callback) {
        JOptionPane.showMessageDialog(parent, "Enter a valid e-mail address.", "Contacts", JOptionPane.ERROR_MESSAGE);
        callback.onMessageClosed();
    }

    public void showNamedDialog(ContactAddMessageCallback callback, String name) {
        // The name is joined in as given, so a null name shows as the text null.
        JOptionPane.showMessageDialog(parent, "A contact named " + name + " already exists.", "Contacts", JOptionPane.ERROR_MESSAGE);
        callback.onMessageClosed();
    }
}
