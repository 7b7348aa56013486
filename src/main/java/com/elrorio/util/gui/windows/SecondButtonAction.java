/*
 * Action that forwards to the ClosableDialog's onSecondButton, ignoring the event.
 */
package com.elrorio.util.gui.windows;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SecondButtonAction extends AbstractAction {

	final ClosableDialog dialog;

	SecondButtonAction(ClosableDialog dialog, String name) {
		super(name);
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		dialog.onSecondButton();
	}
}
