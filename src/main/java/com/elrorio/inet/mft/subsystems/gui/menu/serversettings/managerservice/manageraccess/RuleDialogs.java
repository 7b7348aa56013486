/*
 * Shows the management access page's modal Swing dialogs, calling onShow before and onHide after
 * each one on the given DomainConnectionSettings listener.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.manageraccess;

import com.elrorio.inet.mft.security.IPAccessRule;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The management access page's questions and errors.
 */
public class RuleDialogs {

    private final Component parent;

    public RuleDialogs(Component parent) {
        this.parent = parent;
    }

    public void confirmDelete(DomainConnectionSettings listener, IPAccessRule rule) {
        listener.onShow();
        boolean confirmed = JOptionPane.showConfirmDialog(parent, "Delete the rule for " + rule.getAddressMask() + "?",
                "Management Access", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
        listener.onHide();
        // Only a Yes answer counts; No, or closing the dialog, returns another option and leaves
        // the rule in place. removeRule runs after onHide, once the dialog is gone.
        if (confirmed) {
            listener.removeRule(rule);
        }
    }

    public void showValidationError(DomainConnectionSettings listener) {
        show(listener, "Enter an IP address or mask, e.g. 10.1.*.");
    }

    public void showDuplicateError(DomainConnectionSettings listener, String address) {
        show(listener, "A rule for " + address + " exists.");
    }

    /**
     * Both error messages go through here, so the onShow and onHide pairing is kept in one place.
     */
    private void show(DomainConnectionSettings listener, String message) {
        listener.onShow();
        JOptionPane.showMessageDialog(parent, message, "Management Access", JOptionPane.ERROR_MESSAGE);
        listener.onHide();
    }
}
