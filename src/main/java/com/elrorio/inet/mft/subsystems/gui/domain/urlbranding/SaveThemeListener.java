package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveThemeListener implements ActionListener {

	final NewThemeView view;

	SaveThemeListener(NewThemeView view) {
		this.view = view;
	}

	public void actionPerformed(ActionEvent e) {
		view.save();
	}
}
