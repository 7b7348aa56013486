/*
 * Action listener that forwards each action event to the UsersDialog's handleOk and ignores the
 * event object itself.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UsersDialogOkListener implements ActionListener {

	final UsersDialog context;

	UsersDialogOkListener(UsersDialog context) {
		this.context = context;
	}

	public void actionPerformed(ActionEvent actionEvent) {
		context.handleOk();
	}
}
