/*
 * Asks a yes/no question; Yes calls the listener's showDialog, and No or closing the question
 * calls close.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Asks whether to save the changed keys.
 */
public class SaveChangesDialog {

    private final Component parent;

    public SaveChangesDialog(Component parent) {
        this.parent = parent;
    }

    public void show(SaveChangesDialogListener listener) {
        if (JOptionPane.showConfirmDialog(parent, "Save the changed keys on the server?", "Key Manager",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            listener.showDialog();
        } else {
            listener.close();
        }
    }
}
