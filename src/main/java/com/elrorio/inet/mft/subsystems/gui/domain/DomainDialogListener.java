/*
 * Requests a domain dialog sends to its controller: closing, start, stop, pause and resume, each
 * passing the dialog itself.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

public interface DomainDialogListener
{
	void onDialogClosed(DomainDialog edialog);

	void onStartRequested(DomainDialog edialog);
	
	void onStopRequested(DomainDialog edialog);

	void onPauseRequested(DomainDialog edialog);

	void onResumeRequested(DomainDialog edialog);
}
