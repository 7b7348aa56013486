/*
 * Shows a directory chooser and fixed error boxes, all owned by the parent component given at
 * construction. open brackets the chooser between onOpened and onClosed on the listener, and it
 * reports a path only when the user approves a selection. Each show method displays one fixed
 * message through showError.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import java.awt.Component;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class EncryptionPanel {

    private final Component parent;

    public EncryptionPanel(Component parent) {
        this.parent = parent;
    }

    public void open(DialogEventListener listener) {
        listener.onOpened();
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // showOpenDialog blocks until the chooser closes. Cancelling or closing it skips
        // onPathChanged, but onClosed still follows.
        if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            listener.onPathChanged(chooser.getSelectedFile().getPath());
        }
        listener.onClosed();
    }

    public void showPathError(VirtualFileController controller) {
        showError("Enter a path that no other virtual folder of the account uses.");
    }

    public void showLocationError(VirtualFileController controller) {
        showError("Enter a local folder or choose a remote resource.");
    }

    public void showPermissionError(VirtualFileController controller) {
        showError("The permissions of the virtual folder are not valid.");
    }

    /**
     * All three errors pass through here, so they share the parent, the title and the error icon.
     */
    private void showError(String message) {
        JOptionPane.showMessageDialog(parent, message, "Virtual folder", JOptionPane.ERROR_MESSAGE);
    }
}
