/*
 * Relays a resume button press to the owning domain dialog's resume request; the event details are
 * ignored.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DomainDialogResumeListener	implements ActionListener
{
	final DomainDialog owner;

	DomainDialogResumeListener(DomainDialog edialog)
	{
		owner = edialog;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		owner.requestResume();
	}
}
