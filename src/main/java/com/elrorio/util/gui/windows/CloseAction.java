/*
 * Accepts and hides an OkCancelDialog only when its input validates; invalid input leaves the
 * dialog open and unchanged.
 */
package com.elrorio.util.gui.windows;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseAction extends AbstractAction {
	
	final OkCancelDialog dialog;

	CloseAction(OkCancelDialog dialog, String name) {
		super(name);
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		if (dialog.isInputValid()) {
			// The flag is cleared before hiding, so it already reads not-cancelled when the dialog
			// disappears.
			dialog.setCancelled(false);
			dialog.setVisible(false);
		}
	}
}
