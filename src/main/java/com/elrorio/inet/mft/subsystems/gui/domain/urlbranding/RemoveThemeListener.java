package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveThemeListener implements ActionListener {

	final UrlBrandingView view;

	RemoveThemeListener(UrlBrandingView view) {
		this.view = view;
	}

	public void actionPerformed(ActionEvent e) {
		view.removeTheme();
	}
}
