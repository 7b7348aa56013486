/*
 * Callbacks an authentication dialog raises for browse, OK and cancel, each handing back the
 * dialog that raised it.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

public interface AuthenticationDialogListener
{
	void browseRequested(AuthenticationDialog options);

	void okRequested(AuthenticationDialog options);

	void cancelRequested(AuthenticationDialog options);
}
