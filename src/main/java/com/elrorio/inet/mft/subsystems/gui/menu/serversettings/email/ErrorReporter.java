/*
 * Shows the e-mail settings' messages as modal option-pane dialogs placed over the given parent
 * component: one notice, one yes/no question and several errors, all under the E-mail title.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The e-mail settings' messages: what is missing, what is doubled, and whether to remove a domain.
 */
public class ErrorReporter {

    private final Component parent;

    public ErrorReporter(Component parent) {
        this.parent = parent;
    }

    public void notifySettingsChanged(EmailSettingsController source) {
        JOptionPane.showMessageDialog(parent, "The changes take effect once saved.", "E-mail", JOptionPane.INFORMATION_MESSAGE);
    }

    public void confirmRemoval(ConfirmationListener listener, String domain) {
        // Only an explicit Yes calls the listener; No or closing the dialog leaves the domain in
        // place.
        if (JOptionPane.showConfirmDialog(parent, "Remove the domain " + domain + "?", "E-mail",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            listener.removeDomain(domain);
        }
    }

    public void showEmptyDomainError(EmailSettingsController source) {
        error("Enter a domain.");
    }

    public void showDuplicateDomainError(EmailSettingsController source, String domain) {
        error("The domain " + domain + " is already listed.");
    }

    public void showMissingHostError(EmailSettingsController source) {
        error("Enter the SMTP server's host.");
    }

    public void showMissingPasswordError(EmailSettingsController source) {
        error("Enter the SMTP server's password.");
    }

    public void showMissingRecipientError(EmailSettingsController source) {
        error("Enter the test message's recipient.");
    }

    /**
     * Every error message goes through here, so they all share the title and the error icon.
     */
    private void error(String message) {
        JOptionPane.showMessageDialog(parent, message, "E-mail", JOptionPane.ERROR_MESSAGE);
    }
}
