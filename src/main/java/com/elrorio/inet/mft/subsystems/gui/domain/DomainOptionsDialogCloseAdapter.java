/*
 * Routes a window-closing event on the domain options window to the owner's close request, so it
 * acts like closing normally.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DomainOptionsDialogCloseAdapter extends WindowAdapter
{
	final DomainOptionsDialog owner;

	DomainOptionsDialogCloseAdapter(DomainOptionsDialog owner)
	{
		this.owner = owner;
	}

	public void windowClosing(WindowEvent windowevent)
	{
		owner.requestClose();
	}
}
