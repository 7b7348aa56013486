/*
 * Relays a start button press to the owning domain dialog's start request; the event details are
 * ignored.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DomainDialogStartListener	implements ActionListener
{
	final DomainDialog owner;

	DomainDialogStartListener(DomainDialog owner1)
	{
		owner = owner1;
	}
	
	public void actionPerformed(ActionEvent actionevent)
	{
		owner.requestStart();
	}
}
