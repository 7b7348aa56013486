/*
 * Shows the file choosers and messages of the FTP reverse-proxy forms. A chosen key file or log
 * directory goes back to the FtpDialogListener passed in, and only when the user approves the
 * chooser. Every message uses the same title. Errors use a warning icon and the success message an
 * information icon. The listener argument of the message methods is not used.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp;

import java.awt.Component;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * The file choosers and messages of the FTP reverse proxy forms.
 */
public class FtpReverseProxyDialogs {

    private final Component parent;

    public FtpReverseProxyDialogs(Component parent) {
        this.parent = parent;
    }

    public void selectKeyFile(FtpDialogListener listener) {
        JFileChooser chooser = new JFileChooser();
        // Cancelling the chooser makes no callback, so the field keeps its old text.
        if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            listener.setKeyFile(chooser.getSelectedFile().getPath());
        }
    }

    public void selectLogDirectory(FtpDialogListener listener) {
        JFileChooser chooser = new JFileChooser();
        // Limited to directories, because the value is a log directory.
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            listener.setLogDirectory(chooser.getSelectedFile().getPath());
        }
    }

    public void showEmptyNameError(FtpDialogListener listener) {
        show("Enter the reverse proxy's name.", JOptionPane.WARNING_MESSAGE);
    }

    public void showDuplicateNameError(FtpDialogListener listener, String name) {
        show("A reverse proxy named " + name + " already exists.", JOptionPane.WARNING_MESSAGE);
    }

    public void showMissingValueError(FtpDialogListener listener) {
        // Covers the name and the host together, unlike the name-only message above.
        show("Enter the reverse proxy's name and host.", JOptionPane.WARNING_MESSAGE);
    }

    public void showInvalidValueError(FtpDialogListener listener) {
        show("Enter the remote directory, or choose to use the user's credentials.", JOptionPane.WARNING_MESSAGE);
    }

    public void showCompleted(FtpDialogListener listener) {
        // The only message shown with the information icon.
        show("The connection through the reverse proxy succeeded.", JOptionPane.INFORMATION_MESSAGE);
    }

    private void show(String message, int type) {
        JOptionPane.showMessageDialog(parent, message, "Reverse proxy", type);
    }
}
