/*
 * Shows the modal Swing dialogs of a PGP key export and reports each outcome back through a
 * PgpExportActions callback, so the caller drives the export as a chain of callbacks. File
 * selection ends in onFileSelected or onFileSelectionCancelled, and the overwrite question ends in
 * onOverwriteConfirmed or onOverwriteDeclined. Each error message calls onErrorAcknowledged once
 * the user has dismissed it.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.Window;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * The PGP key export's file chooser, its overwrite question and its messages.
 */
public class PgpKeyRingExporter {

    private final Window parent;

    public PgpKeyRingExporter(Window parent) {
        this.parent = parent;
    }

    public void selectFile(PgpExportActions actions) {
        // A new chooser on each call, so it does not keep the last directory.
        JFileChooser chooser = new JFileChooser();
        if (chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
            actions.onFileSelected(chooser.getSelectedFile().getPath());
        } else {
            actions.onFileSelectionCancelled();
        }
    }

    public void confirmOverwrite(PgpExportActions actions, String path) {
        // Only Yes confirms; No or closing the question declines.
        if (JOptionPane.showConfirmDialog(parent, "The file " + path + " exists. Overwrite it?", "Export PGP Key",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            actions.onOverwriteConfirmed();
        } else {
            actions.onOverwriteDeclined();
        }
    }

    public void showEmptyPathError(PgpExportActions actions) {
        error(actions, "Enter the file to export to.");
    }

    public void showEmptyPasswordError(PgpExportActions actions) {
        error(actions, "Enter the password to export the key under.");
    }

    public void showWriteError(PgpExportActions actions) {
        error(actions, "The key could not be written.");
    }

    /**
     * The message dialog is modal, so the acknowledgement comes only after the user has dismissed
     * it.
     */
    private void error(PgpExportActions actions, String message) {
        JOptionPane.showMessageDialog(parent, message, "Export PGP Key", JOptionPane.ERROR_MESSAGE);
        actions.onErrorAcknowledged();
    }
}
