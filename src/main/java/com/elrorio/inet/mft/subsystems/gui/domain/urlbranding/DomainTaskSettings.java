/*
 * Opens the logo file chooser and shows warning messages over the given parent, then reports back
 * through a DomainView.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import java.awt.Component;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * The logo file chooser and the messages of the theme dialogs.
 */
class DomainTaskSettings {
	private final Component parent;

	DomainTaskSettings(Component parent) {
		this.parent = parent;
	}

	void chooseLogoFile(DomainView view) {
		JFileChooser chooser = new JFileChooser();
		// Cancelling or closing the chooser calls onLogoCleared instead of loadLogo.
		if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
			view.loadLogo(chooser.getSelectedFile());
		} else {
			view.onLogoCleared();
		}
	}

	void showLogoReadError(DomainView view) {
		show(view, "The logo file cannot be read.");
	}

	void showEmptyNameError(DomainView view) {
		show(view, "Enter the theme's name.");
	}

	void showDuplicateNameError(DomainView view, String name) {
		show(view, "A theme named " + name + " exists already.");
	}

	void showMissingLogoError(DomainView view) {
		show(view, "Choose the theme's logo.");
	}

	private void show(DomainView view, String message) {
		JOptionPane.showMessageDialog(parent, message, "URL branding", JOptionPane.WARNING_MESSAGE);
		// After each warning, once the modal message has been dismissed, the view's onEditorClosed
		// is called.
		view.onEditorClosed();
	}
}
