/*
 * Shows modal error boxes titled Failover over the given parent, one each for a missing host, a
 * missing administrator name and a missing password.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Tells what the failover settings lack.
 */
public class FailoverErrorHandler {

    private final Component parent;

    public FailoverErrorHandler(Component parent) {
        this.parent = parent;
    }

    public void showHostRequired(FailoverServiceController source) {
        error("Enter the other server's host.");
    }

    public void showUsernameRequired(FailoverServiceController source) {
        error("Enter the other server's administrator.");
    }

    public void showPasswordRequired(FailoverServiceController source) {
        error("Enter the other server's administrator password.");
    }

    /**
     * All three messages go through here, so they share the same title and icon.
     */
    private void error(String message) {
        JOptionPane.showMessageDialog(parent, message, "Failover", JOptionPane.ERROR_MESSAGE);
    }
}
