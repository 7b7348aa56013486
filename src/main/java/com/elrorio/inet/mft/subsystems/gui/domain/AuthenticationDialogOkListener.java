/*
 * Relays an OK button press to the owning authentication dialog's OK request; the event object
 * itself is never read.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AuthenticationDialogOkListener	implements ActionListener
{
	final AuthenticationDialog owner;

	AuthenticationDialogOkListener(AuthenticationDialog owner1)
	{
		this.owner = owner1;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		owner.requestOk();
	}
}
