/*
 * Relays a stop button press to the owning domain dialog's stop request; the event details are
 * ignored.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DomainDialogStopListener	implements ActionListener
{
	final DomainDialog owner;

	DomainDialogStopListener(DomainDialog edialog)
	{
		owner = edialog;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		owner.requestStop();
	}
}
