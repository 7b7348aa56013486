/*
 * Shows the dialogs of the LDAP query authentication settings: five error messages for required
 * fields that are empty, and one message for a successful test. Each public method goes through
 * the private show helper, so every dialog has the same title and ends by telling the given
 * listener it has been deactivated.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldapquery;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The messages of the LDAP query authentication settings.
 */
public class LdapQueryPanel {

	/**
	 * Owner of every dialog. JOptionPane centres the dialog over this component, or uses its
	 * default frame when it is null.
	 */
	private final Component parent;

	public LdapQueryPanel(Component parent) {
		this.parent = parent;
	}

	public void showHostMissing(ConnectionListener listener) {
		show(listener, "Enter the LDAP server's host.", JOptionPane.ERROR_MESSAGE);
	}

	public void showUserDnMissing(ConnectionListener listener) {
		show(listener, "Enter the user DN.", JOptionPane.ERROR_MESSAGE);
	}

	public void showSearchUserDnMissing(ConnectionListener listener) {
		show(listener, "Enter the DN of the user that searches.", JOptionPane.ERROR_MESSAGE);
	}

	public void showFilterMissing(ConnectionListener listener) {
		show(listener, "Enter the search filter.", JOptionPane.ERROR_MESSAGE);
	}

	public void showFailoverHostMissing(ConnectionListener listener) {
		show(listener, "Enter the failover server's host.", JOptionPane.ERROR_MESSAGE);
	}

	public void showTestSucceeded(ConnectionListener listener) {
		show(listener, "The user was authenticated.", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * showMessageDialog blocks until the user closes the dialog, so onDeactivated runs only after
	 * that. A null listener throws NullPointerException, but only after the dialog has already
	 * been shown.
	 */
	private void show(ConnectionListener listener, String message, int type) {
		JOptionPane.showMessageDialog(parent, message, "LDAP query authentication", type);
		listener.onDeactivated();
	}
}
