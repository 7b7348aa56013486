/*
 * Shows error and information message boxes titled LDAP authentication over the given parent
 * component. Each public method passes one fixed text and a message type to the shared show
 * helper.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldap;

import javax.swing.JOptionPane;
import java.awt.Component;

public class LdapAuthenticationDialogs {

    private final Component parent;

    public LdapAuthenticationDialogs(Component parent) {
        this.parent = parent;
    }

    public void showMissingAccountNameError(LdapAuthenticationDialogsListener listener) {
        show("Enter the LDAP server's host.", JOptionPane.ERROR_MESSAGE);
    }

    public void showMissingHostError(LdapAuthenticationDialogsListener listener) {
        show("Enter the user DN pattern.", JOptionPane.ERROR_MESSAGE);
    }

    public void showMissingFailoverHostError(LdapAuthenticationDialogsListener listener) {
        show("Enter the failover server's host.", JOptionPane.ERROR_MESSAGE);
    }

    public void showTestSucceeded(LdapAuthenticationDialogsListener listener) {
        show("The user was authenticated.", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * showMessageDialog is modal, so callers resume only after the box is closed; a null parent
     * places it on a default frame.
     */
    private void show(String message, int type) {
        JOptionPane.showMessageDialog(parent, message, "LDAP authentication", type);
    }
}
