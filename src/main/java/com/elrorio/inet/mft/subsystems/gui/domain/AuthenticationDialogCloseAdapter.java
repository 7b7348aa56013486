/*
 * Treats the user closing the authentication window the same as pressing cancel, by calling the
 * owner's cancel request.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AuthenticationDialogCloseAdapter extends WindowAdapter
{
	final AuthenticationDialog owner;

	AuthenticationDialogCloseAdapter(AuthenticationDialog owner)
	{
		this.owner = owner;
	}

	public void windowClosing(WindowEvent windowevent)
	{
		owner.requestCancel();
	}
}
