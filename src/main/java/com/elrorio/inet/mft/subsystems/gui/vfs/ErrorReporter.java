/*
 * Shows fixed modal message boxes over the parent component given at construction. One box
 * explains what a virtual folder maps, and two error boxes ask for a real path or for a remote
 * resource.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import java.awt.Component;

import javax.swing.JOptionPane;

public class ErrorReporter {

    private final Component parent;

    public ErrorReporter(Component parent) {
        this.parent = parent;
    }

    /**
     * showMessageDialog is modal, so each method here returns only after the user closes its box.
     */
    public void showInfo(FileDescriptorEditor editor) {
        JOptionPane.showMessageDialog(parent, "A virtual folder maps a path of the account to a local folder or to a remote resource.",
                "Virtual folder", JOptionPane.INFORMATION_MESSAGE);
    }

    public void reportNameRequired(FileDescriptorEditor editor) {
        JOptionPane.showMessageDialog(parent, "Enter the real path of the folder.", "Virtual folder", JOptionPane.ERROR_MESSAGE);
    }

    public void reportPathRequired(FileDescriptorEditor editor) {
        JOptionPane.showMessageDialog(parent, "Choose a remote resource.", "Virtual folder", JOptionPane.ERROR_MESSAGE);
    }
}
