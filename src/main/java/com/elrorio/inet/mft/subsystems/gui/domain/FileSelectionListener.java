/*
 * PhoneOptionsPanel.browse calls these in order, and calls fileSelected only when a file is
 * approved.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

public interface FileSelectionListener
{
	void selectionStarted();

	void fileSelected(String path);

	void selectionFinished();
}
