/*
 * Shows the web settings' error messages as modal message boxes titled "Web", placed over the
 * parent component. It also opens a file chooser for the logo. Each show method maps to one fixed
 * message, except showError, which displays the reason it is given.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

import java.awt.Component;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * The web settings' messages and the logo's file chooser.
 */
public class WebSettingsDialogs {

    private final Component parent;

    public WebSettingsDialogs(Component parent) {
        this.parent = parent;
    }

    public void showHttpAddressRequired(WebServerSettingsPresenter source) {
        error("Enter the HTTP address.");
    }

    public void showHttpsAddressRequired(WebServerSettingsPresenter source) {
        error("Enter the HTTPS address.");
    }

    public void showDefaultDomainRequired(WebServerSettingsPresenter source) {
        error("Enter the default domain: the domain is hidden.");
    }

    public void showInvalidUploadDirectory(WebServerSettingsPresenter source) {
        error("Enter the AS2 upload directory as an absolute path.");
    }

    public void showError(WebServerSettingsPresenter source, String reason) {
        error(reason);
    }

    public void showFileChooser(FileChooserListener listener) {
        JFileChooser chooser = new JFileChooser();
        // The listener is called only when the user approves a file. Cancelling or closing the
        // chooser calls nothing.
        if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            listener.onLogoSelected(chooser.getSelectedFile());
        }
    }

    private void error(String message) {
        // showMessageDialog is modal, so each show method returns only after the user dismisses
        // the message.
        JOptionPane.showMessageDialog(parent, message, "Web", JOptionPane.ERROR_MESSAGE);
    }
}
