/*
 * Turns a cancel button press into a cancel request on the owning authentication dialog and
 * ignores the event details.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AuthenticationDialogCancelListener	implements ActionListener
{
	final AuthenticationDialog owner;

	AuthenticationDialogCancelListener(AuthenticationDialog owner1)
	{
		this.owner = owner1;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		owner.requestCancel();
	}
}
