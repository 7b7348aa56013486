/*
 * Relays a close button press to the owning domain dialog's close request; the event details are
 * ignored.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DomainDialogCloseListener	implements ActionListener
{
	final DomainDialog owner;

	DomainDialogCloseListener(DomainDialog owner1)
	{
		owner = owner1;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		owner.requestClose();
	}
}
