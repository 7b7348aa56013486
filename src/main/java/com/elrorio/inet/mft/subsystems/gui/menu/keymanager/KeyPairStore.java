/*
 * Shows the new key pair form's help text and its validation errors as message boxes owned by the
 * parent window. Each call blocks the event thread until the box is dismissed.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.Window;

import javax.swing.JOptionPane;

/**
 * The new key pair's messages.
 */
public class KeyPairStore {

    private final Window parent;

    public KeyPairStore(Window parent) {
        this.parent = parent;
    }

    public void showHelp(KeyPairWizard source) {
        JOptionPane.showMessageDialog(parent, "Enter the new key pair's alias, its password, its type, its size and "
                + "the days its certificate is valid.", "New Key Pair", JOptionPane.INFORMATION_MESSAGE);
    }

    public void showBlankAliasError(KeyPairWizard source) {
        error("Enter the key pair's alias.");
    }

    public void showDuplicateAliasError(KeyPairWizard source, String alias) {
        // For example, alias "client" gives "The alias client is in use."
        error("The alias " + alias + " is in use.");
    }

    public void showEmptyPasswordError(KeyPairWizard source) {
        error("Enter the key pair's password.");
    }

    /**
     * Every error uses the same title and the error icon.
     */
    private void error(String message) {
        JOptionPane.showMessageDialog(parent, message, "New Key Pair", JOptionPane.ERROR_MESSAGE);
    }
}
