/*
 * Shows warning dialogs titled Drop zone for a missing directory or account in the edit dialog,
 * then refreshes the EditDomainView once the user closes the modal message.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The messages of the edit drop zone dialog.
 */
class DomainGeneralSettings {
    private final Component parent;

    DomainGeneralSettings(Component parent) {
        this.parent = parent;
    }

    void showDirectoryRequired(EditDomainView view) {
        show(view, "Enter the drop zone's virtual directory.");
    }

    void showAccountRequired(EditDomainView view) {
        show(view, "Choose the drop zone's account.");
    }

    private void show(EditDomainView view, String message) {
        JOptionPane.showMessageDialog(parent, message, "Drop zone", JOptionPane.WARNING_MESSAGE);
        // Runs only after the message dialog is dismissed, since showMessageDialog blocks until
        // then.
        view.refresh();
    }
}
