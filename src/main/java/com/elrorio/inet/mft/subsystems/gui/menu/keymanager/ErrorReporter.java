/*
 * Shows modal error boxes titled New PGP Key, one for an empty key name and one naming an alias
 * that already exists. Both go through error, which blocks until dismissed.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Tells why a new PGP key can't be made.
 */
public class ErrorReporter {

    private final Component parent;

    public ErrorReporter(Component parent) {
        this.parent = parent;
    }

    public void reportEmptyName(PgpKeyImportController source) {
        error("Enter the key's name.");
    }

    public void reportDuplicateAlias(PgpKeyImportController source, String alias) {
        // The alias is inserted as given: work becomes "The key work exists."
        error("The key " + alias + " exists.");
    }

    private void error(String message) {
        JOptionPane.showMessageDialog(parent, message, "New PGP Key", JOptionPane.ERROR_MESSAGE);
    }
}
