/*
 * Forwards each action event it receives to the new-theme view's browseLogo, ignoring the event's
 * own details.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseLogoListener implements ActionListener {

	final NewThemeView view;

	BrowseLogoListener(NewThemeView view) {
		this.view = view;
	}

	public void actionPerformed(ActionEvent e) {
		view.browseLogo();
	}
}
