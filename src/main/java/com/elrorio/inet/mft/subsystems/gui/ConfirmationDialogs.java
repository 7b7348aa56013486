/*
 * Asks yes/no questions in modal dialogs over the parent and turns each answer into a listener
 * callback. Yes and no each lead to a different callback method. A yes to deleting a domain passes
 * that domain's name on. The version warning only informs and calls no listener.
 */
package com.elrorio.inet.mft.subsystems.gui;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The main window's questions: exit, disconnect, delete a domain.
 */
public class ConfirmationDialogs {

    private final Component parent;

    public ConfirmationDialogs(Component parent) {
        this.parent = parent;
    }

    public void confirmExit(Listener listener) {
        if (ask("Exit the Manager?")) {
            listener.onExit(this);
        } else {
            listener.onLoggedOut(this);
        }
    }

    public void confirmDisconnect(Listener listener) {
        if (ask("Disconnect from the server?")) {
            listener.onDisconnected(this);
        } else {
            listener.onConnecting(this);
        }
    }

    public void confirmDeleteDomain(Listener listener, String domain) {
        if (ask("Delete domain " + domain + "?")) {
            listener.onDomainAction(this, domain);
        } else {
            listener.onShutdown(this);
        }
    }

    public void showVersionMismatch(String managerVersion, String serverVersion) {
        // Plain warning with no choice to make, so no listener is told when it closes.
        JOptionPane.showMessageDialog(parent, "The Manager's version " + managerVersion
                + " differs from the server's version " + serverVersion + ".", "Version", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Blocks until the dialog closes. Closing it without choosing counts as no, like pressing No,
     * because only YES_OPTION returns true.
     */
    private boolean ask(String question) {
        return JOptionPane.showConfirmDialog(parent, question, "Confirm", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    /**
     * Each callback receives the dialogs object that asked, so one listener can serve several of
     * them.
     */
    public interface Listener {

        void onDisconnected(ConfirmationDialogs dialogs);

        void onConnecting(ConfirmationDialogs dialogs);

        void onExit(ConfirmationDialogs dialogs);

        void onLoggedOut(ConfirmationDialogs dialogs);

        void onDomainAction(ConfirmationDialogs dialogs, String domain);

        void onShutdown(ConfirmationDialogs dialogs);
    }
}
