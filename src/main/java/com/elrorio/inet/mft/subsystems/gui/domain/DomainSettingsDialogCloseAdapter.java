/*
 * Routes a window-closing event on the domain settings window to the owner's close request, so it
 * acts like closing normally.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DomainSettingsDialogCloseAdapter extends WindowAdapter
{
	final DomainSettingsDialog owner;

	DomainSettingsDialogCloseAdapter(DomainSettingsDialog owner)
	{
		this.owner = owner;
	}

	public void windowClosing(WindowEvent windowevent)
	{
		owner.requestClose();
	}
}
