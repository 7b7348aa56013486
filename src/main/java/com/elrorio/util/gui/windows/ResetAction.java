/*
 * Action that forwards to the OkCancelDialog's reset method, ignoring the event.
 */
package com.elrorio.util.gui.windows;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResetAction extends AbstractAction {

	final OkCancelDialog dialog;

	ResetAction(OkCancelDialog dialog, String name) {
		super(name);
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		dialog.reset();
	}
}
