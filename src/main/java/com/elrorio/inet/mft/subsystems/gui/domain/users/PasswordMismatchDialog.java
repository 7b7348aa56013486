/*
 * Shows a fixed warning message box over the parent component given at construction.
 * JOptionPane.showMessageDialog blocks until the user dismisses it, so show returns only
 * afterwards.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Says that the password and its confirmation differ.
 */
public class PasswordMismatchDialog {

    private final Component parent;

    public PasswordMismatchDialog(Component parent) {
        this.parent = parent;
    }

    public void show(PasswordMismatchListener listener) {
        JOptionPane.showMessageDialog(parent, "The passwords differ", "Password", JOptionPane.WARNING_MESSAGE);
    }
}
