/*
 * Relays a pause button press to the owning domain dialog's pause request; the event details are
 * ignored.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DomainDialogPauseListener
	implements ActionListener
{
	final DomainDialog owner;

	DomainDialogPauseListener(DomainDialog edialog)
	{
		owner = edialog;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		owner.requestPause();
	}
}
