/*
 * Forwards each action event it receives to the branding view's addTheme, ignoring the event's own
 * details.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddThemeListener implements ActionListener {

	final UrlBrandingView view;

	AddThemeListener(UrlBrandingView view) {
		this.view = view;
	}

	public void actionPerformed(ActionEvent e) {
		view.addTheme();
	}
}
