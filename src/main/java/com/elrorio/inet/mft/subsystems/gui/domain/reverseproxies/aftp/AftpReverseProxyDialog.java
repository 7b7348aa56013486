/*
 * Shows the file choosers and warning messages of the AFTP add form. A chosen key file or
 * directory is sent back through PresenterCallbacks only when the user approves the chooser. Every
 * message uses the same title and a warning icon. The callbacks argument of the message methods is
 * not used.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

import java.awt.Component;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * The file choosers and messages of the AFTP form of the dialog that adds a reverse proxy.
 */
public class AftpReverseProxyDialog {

    private final Component parent;

    public AftpReverseProxyDialog(Component parent) {
        this.parent = parent;
    }

    public void selectKeyFile(PresenterCallbacks callbacks) {
        JFileChooser chooser = new JFileChooser();
        // Cancelling the chooser makes no callback, so the field keeps its old text.
        if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            callbacks.setKeyFile(chooser.getSelectedFile().getPath());
        }
    }

    public void selectPath(PresenterCallbacks callbacks) {
        JFileChooser chooser = new JFileChooser();
        // Only directories can be picked here, because the value is a path, not a file.
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            callbacks.setPath(chooser.getSelectedFile().getPath());
        }
    }

    public void showMissingName(PresenterCallbacks callbacks) {
        show("Enter the reverse proxy's name.");
    }

    public void showDuplicateName(PresenterCallbacks callbacks, String name) {
        // The name is put into the message as it is, without quotes or trimming.
        show("A reverse proxy named " + name + " already exists.");
    }

    public void showMissingHost(PresenterCallbacks callbacks) {
        show("Enter the reverse proxy's host.");
    }

    public void showInvalidPath(PresenterCallbacks callbacks) {
        show("Enter the remote directory, or choose to use the user's credentials.");
    }

    private void show(String message) {
        JOptionPane.showMessageDialog(parent, message, "Reverse proxy", JOptionPane.WARNING_MESSAGE);
    }
}
