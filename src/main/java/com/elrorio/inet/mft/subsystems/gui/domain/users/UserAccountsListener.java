/*
 * Callback contract reporting when an accounts panel is opened, cancelled, or closed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

public interface UserAccountsListener {

	void onOpened(UserAccountsPanel accountsPanel);

	void onCancelled(UserAccountsPanel accountsPanel);

	void onClosed(UserAccountsPanel accountsPanel);

}
