/*
 * Shows warning dialogs titled Drop zone for a missing or duplicate zone name, a missing directory
 * or a missing account in the new drop zone dialog, and after each one refreshes the DomainView.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The messages of the new drop zone dialog.
 */
class DomainTaskSettings {
    private final Component parent;

    DomainTaskSettings(Component parent) {
        this.parent = parent;
    }

    void showZoneNameRequired(DomainView view) {
        show(view, "Enter the drop zone's name.");
    }

    void showZoneNameExists(DomainView view, String name) {
        // The name is inserted as given, so inbox yields "A drop zone named inbox exists already."
        show(view, "A drop zone named " + name + " exists already.");
    }

    void showDirectoryRequired(DomainView view) {
        show(view, "Enter the drop zone's virtual directory.");
    }

    void showAccountRequired(DomainView view) {
        show(view, "Choose the drop zone's account.");
    }

    private void show(DomainView view, String message) {
        JOptionPane.showMessageDialog(parent, message, "Drop zone", JOptionPane.WARNING_MESSAGE);
        view.refresh();
    }
}
