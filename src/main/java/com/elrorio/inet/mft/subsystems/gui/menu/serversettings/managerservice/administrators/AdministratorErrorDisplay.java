/*
 * Shows the administrators page's modal questions and errors over a parent component. Each box is
 * bracketed by the callback's onActivate and onDeactivate.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators;

import com.elrorio.inet.mft.Administrator;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The administrators page's questions and errors.
 */
public class AdministratorErrorDisplay {

    private final Component parent;

    public AdministratorErrorDisplay(Component parent) {
        this.parent = parent;
    }

    public void confirmRemoval(AdministratorsCallback callback, Administrator administrator) {
        callback.onActivate();
        // Closing the box without choosing returns CLOSED_OPTION, which is not YES_OPTION, so the
        // administrator is kept.
        boolean confirmed = JOptionPane.showConfirmDialog(parent, "Remove the administrator " + administrator.getUsername() + "?",
                "Administrators", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
        // Runs before any removal, so removeAdministrator is called only after the bracket has
        // closed.
        callback.onDeactivate();
        if (confirmed) {
            callback.removeAdministrator(administrator);
        }
    }

    public void showEmptyUsernameError(AdministratorsCallback callback) {
        show(callback, "Enter the user name.");
    }

    public void showEmptyPasswordError(AdministratorsCallback callback) {
        show(callback, "Enter the password.");
    }

    public void showPasswordMismatchError(AdministratorsCallback callback) {
        show(callback, "The passwords differ.");
    }

    public void showDuplicateUsernameError(AdministratorsCallback callback, String username) {
        show(callback, "The administrator " + username + " exists.");
    }

    /**
     * Every error message goes through here, so each box is preceded by onActivate and followed by
     * onDeactivate once it is dismissed.
     */
    private void show(AdministratorsCallback callback, String message) {
        callback.onActivate();
        JOptionPane.showMessageDialog(parent, message, "Administrators", JOptionPane.ERROR_MESSAGE);
        callback.onDeactivate();
    }
}
