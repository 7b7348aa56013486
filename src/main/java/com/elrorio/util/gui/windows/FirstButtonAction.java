/*
 * Action that forwards to the ClosableDialog's onFirstButton, ignoring the event.
 */
package com.elrorio.util.gui.windows;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FirstButtonAction extends AbstractAction {

	final ClosableDialog dialog;

	FirstButtonAction(ClosableDialog dialog, String name) {
		super(name);
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		dialog.onFirstButton();
	}
}
