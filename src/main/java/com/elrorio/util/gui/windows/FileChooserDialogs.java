/*
 * Modal file and directory pickers built on JFileChooser. Each returns the selected item on
 * approval and throws CancelledException otherwise, so callers handle cancel as an exception
 * rather than a null.
 */
package com.elrorio.util.gui.windows;

import com.elrorio.util.CancelledException;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

public class FileChooserDialogs {
	
	public static File chooseFile(Component parent, String title, String chooseButtonDescription, String filterDescription, String[] extensions) throws CancelledException {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(title);
		// The button text must be non-empty, since its first character becomes the mnemonic and
		// charAt(0) throws on an empty string.
		chooser.setApproveButtonMnemonic(chooseButtonDescription.charAt(0));
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// Only one filter is set, in addition to the chooser's default accept-all filter.
		chooser.setFileFilter(new ExtensionFileFilter(filterDescription, extensions));
		int result = chooser.showDialog(parent, chooseButtonDescription);
		
		// Cancel, closing the window and an error result all take the else branch.
		if (result == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFile();
		} else {
			throw new CancelledException();
		}
	}
	
	public static File chooseDirectory(Component parent, String title, String chooseButtonDescription) throws CancelledException {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(title);
		chooser.setApproveButtonMnemonic(chooseButtonDescription.charAt(0));
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int result = chooser.showDialog(parent, chooseButtonDescription);
		
		if (result == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFile();
		} else {
			throw new CancelledException();
		}
	}

	private FileChooserDialogs() {
	}
}
