/*
 * Action that forwards to the OkCancelDialog's cancel method, ignoring the event.
 */
package com.elrorio.util.gui.windows;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CancelAction extends AbstractAction {
	
	final OkCancelDialog dialog;

	CancelAction(OkCancelDialog dialog, String name) {
		super(name);
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		dialog.cancel();
	}
}
