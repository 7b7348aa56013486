/*
 * Shows file choosers and message boxes over one parent component for the SFTP proxy forms. The
 * two choosers pass the chosen path back to the given settings object only when the user approves;
 * a cancelled chooser calls nothing. The message methods take a settings argument but show fixed
 * text, with the name filled in for the duplicate case.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

import java.awt.Component;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * The file choosers and messages of the SFTP reverse proxy forms.
 */
public class SftpNavigator {

    private final Component parent;

    public SftpNavigator(Component parent) {
        this.parent = parent;
    }

    public void selectKeyFile(DomainTaskSettings settings) {
        // A new chooser is made on every call, so it does not remember the folder used last time.
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            settings.setKeyFile(chooser.getSelectedFile().getPath());
        }
    }

    public void selectLogDirectory(DomainTaskSettings settings) {
        JFileChooser chooser = new JFileChooser();
        // Allows only directories, so getSelectedFile returns the chosen folder.
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            settings.setLogDirectory(chooser.getSelectedFile().getPath());
        }
    }

    public void showEmptyNameError(DomainTaskSettings settings) {
        show("Enter the reverse proxy's name.", JOptionPane.WARNING_MESSAGE);
    }

    public void showDuplicateNameError(DomainTaskSettings settings, String name) {
        show("A reverse proxy named " + name + " already exists.", JOptionPane.WARNING_MESSAGE);
    }

    public void showEmptyHostError(DomainTaskSettings settings) {
        show("Enter the reverse proxy's host.", JOptionPane.WARNING_MESSAGE);
    }

    public void showEmptyPathError(DomainTaskSettings settings) {
        show("Enter the remote directory, or choose to use the user's credentials.", JOptionPane.WARNING_MESSAGE);
    }

    public void showTestCompleted(DomainTaskSettings settings) {
        show("The connection through the reverse proxy succeeded.", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Every message uses the title Reverse proxy and blocks until the user closes it.
     */
    private void show(String message, int type) {
        JOptionPane.showMessageDialog(parent, message, "Reverse proxy", type);
    }
}
