/*
 * Action listener that forwards each action event to UserAccountsPanel.onRemove and ignores the
 * event object itself.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserAccountsRemoveListener implements ActionListener {

	final UserAccountsPanel panel;

	UserAccountsRemoveListener(UserAccountsPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent actionEvent) {
		panel.onRemove();
	}
}
