/*
 * Routes a window-closing event on the domain window to the owner's close request, so closing the
 * window acts like the close button.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DomainDialogCloseAdapter extends WindowAdapter
{
	final DomainDialog owner;

	DomainDialogCloseAdapter(DomainDialog owner)
	{
		this.owner = owner;
	}

	public void windowClosing(WindowEvent windowevent)
	{
		owner.requestClose();
	}
}
