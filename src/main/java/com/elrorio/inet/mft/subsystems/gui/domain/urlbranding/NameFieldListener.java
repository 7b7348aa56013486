/*
 * Reports each text insertion or removal in the watched document to the new-theme view as a name
 * change.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class NameFieldListener implements DocumentListener {

	final NewThemeView view;

	NameFieldListener(NewThemeView view) {
		this.view = view;
	}

	public void insertUpdate(DocumentEvent e) {
		view.nameChanged();
	}

	public void removeUpdate(DocumentEvent e) {
		view.nameChanged();
	}

	/**
	 * Attribute-only changes leave the text unchanged, so nothing is reported.
	 */
	public void changedUpdate(DocumentEvent e) {}
}
