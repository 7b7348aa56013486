/*
 * Asks whether to view a certificate or its public key and records the answer. show stores the
 * choice in certificateSelected and then calls onViewModeSelected. Cancel or closing the dialog
 * calls onViewModeCancelled instead and leaves the flag as it was. The listener reads the answer
 * back through isCertificateSelected.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Asks whether to view a certificate as a certificate or as its public key.
 */
public class ViewModeDialog {

    private final Component parent;
    /**
     * False until a choice is made; it keeps its last value after a cancel.
     */
    private boolean certificateSelected;

    public ViewModeDialog(Component parent) {
        this.parent = parent;
    }

    public void show(ViewModeDialogListener listener) {
        int choice = JOptionPane.showOptionDialog(parent, "View the certificate or its public key?", "View",
                JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                new String[]{"Certificate", "Public Key", "Cancel"}, "Certificate");
        // The choice indexes the options array: 0 Certificate, 1 Public Key, 2 Cancel; closing the
        // dialog gives -1.
        if (choice == 0 || choice == 1) {
            certificateSelected = choice == 0;
            listener.onViewModeSelected(this);
        } else {
            listener.onViewModeCancelled(this);
        }
    }

    public boolean isCertificateSelected() {
        return certificateSelected;
    }

    void cancel() {
    }

    public void close() {
    }
}
