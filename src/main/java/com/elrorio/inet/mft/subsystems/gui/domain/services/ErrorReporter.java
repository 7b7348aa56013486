/*
 * Shows modal error dialogs titled "Add service", centred over the parent given at construction,
 * each saying the domain already has a service of that kind.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import java.awt.Component;

import javax.swing.JOptionPane;

public class ErrorReporter {

    private final Component parent;

    public ErrorReporter(Component parent) {
        this.parent = parent;
    }

    public void reportHttpNotSupported() {
        report("The domain already has an HTTP service");
    }

    public void reportWebDavNotSupported() {
        report("The domain already has a WebDAV service");
    }

    public void reportAs2NotSupported() {
        report("The domain already has an AS2 service");
    }

    /**
     * Blocks the caller until the user dismisses the dialog, as showMessageDialog is modal.
     */
    private void report(String message) {
        JOptionPane.showMessageDialog(parent, message, "Add service", JOptionPane.ERROR_MESSAGE);
    }
}
