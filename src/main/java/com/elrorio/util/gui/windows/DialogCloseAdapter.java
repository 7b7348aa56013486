/*
 * Routes the window's close button to the dialog's closeAction, so closing behaves like that
 * action. The event passed is null.
 */
package com.elrorio.util.gui.windows;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseAdapter extends WindowAdapter {

	final ClosableDialog dialog;

	DialogCloseAdapter(ClosableDialog dialog) {
		this.dialog = dialog;
	}

	public void windowClosing(WindowEvent e) {
		dialog.closeAction.actionPerformed(null);
	}
}
