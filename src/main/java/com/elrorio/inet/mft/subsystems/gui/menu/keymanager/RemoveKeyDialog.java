/*
 * Asks yes or no before removing a certificate or a public key, calls the matching removal
 * callback only on yes, and then calls onFinished whatever the answer.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Asks whether to remove a certificate or a public key.
 */
public class RemoveKeyDialog {

    private final Component parent;

    public RemoveKeyDialog(Component parent) {
        this.parent = parent;
    }

    public void confirmCertificateRemoval(AliasListener listener, String alias) {
        if (confirm("Remove the certificate " + alias + "?")) {
            listener.onCertificateRemoved(alias);
        }
        // Runs after either answer, so the listener hears the end of every confirmation.
        listener.onFinished();
    }

    public void confirmPublicKeyRemoval(AliasListener listener, String alias) {
        if (confirm("Remove the public key " + alias + "?")) {
            listener.onPublicKeyRemoved(alias);
        }
        listener.onFinished();
    }

    /**
     * Only Yes counts; answering No or closing the box both return false.
     */
    private boolean confirm(String question) {
        return JOptionPane.showConfirmDialog(parent, question, "Remove", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }
}
