/*
 * Shows the two error messages for a refused new field name, empty or duplicate, over the given
 * parent.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Tells why a new field's name was refused.
 */
public class ElementLookup {

    private final Component parent;

    public ElementLookup(Component parent) {
        this.parent = parent;
    }

    public void showEmptyNameError() {
        JOptionPane.showMessageDialog(parent, "Enter the field's name", "Upload form", JOptionPane.ERROR_MESSAGE);
    }

    public void showDuplicateNameError(String name) {
        // The name goes into the message exactly as given.
        JOptionPane.showMessageDialog(parent, "The form already has a field named " + name, "Upload form", JOptionPane.ERROR_MESSAGE);
    }
}
