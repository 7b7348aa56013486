/*
 * Shows a file chooser for the key file, and an error box when none is given, both placed over the
 * owner component.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import java.awt.Component;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Chooses the key file of the key store dialog and tells when none is given.
 */
public class PhoneOptionsPanel
{
	private final Component owner;
	private final JFileChooser chooser = new JFileChooser();

	public PhoneOptionsPanel(Component owner)
	{
		this.owner = owner;
	}

	/**
	 * Calls selectionStarted, then fileSelected with the path only on approval, then
	 * selectionFinished whether or not a file was chosen. The reused chooser opens in the last
	 * used directory.
	 */
	public void browse(FileSelectionListener listener)
	{
		listener.selectionStarted();
		if (chooser.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION)
			listener.fileSelected(chooser.getSelectedFile().getPath());
		listener.selectionFinished();
	}

	public void showError(FileSelectionListener listener)
	{
		JOptionPane.showMessageDialog(owner, "Select the key file.", "Key store", JOptionPane.ERROR_MESSAGE);
	}
}
