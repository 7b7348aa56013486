/*
 * Shows error boxes about a new report's name over the owner component, and after the user closes
 * each box tells the given EditorDialogListener through onDismissed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Tells the user that a new report's name is missing or taken.
 */
public class ReportNamePresenter {

    private final Component owner;

    public ReportNamePresenter(Component owner) {
        this.owner = owner;
    }

    /**
     * showMessageDialog blocks until the box is closed, so onDismissed runs only after the user
     * has read the message.
     */
    public void showEmptyNameError(EditorDialogListener listener) {
        JOptionPane.showMessageDialog(owner, "Enter the report's name.", "Report", JOptionPane.ERROR_MESSAGE);
        listener.onDismissed();
    }

    public void showDuplicateNameError(EditorDialogListener listener, String name) {
        JOptionPane.showMessageDialog(owner, "A report named " + name + " exists.", "Report", JOptionPane.ERROR_MESSAGE);
        listener.onDismissed();
    }
}
