/*
 * Action listener that forwards every action event to its PagedTextView's onNavigate method,
 * ignoring the event.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NavigateActionListener implements ActionListener {

	NavigateActionListener(PagedTextView j1) {
		outer = j1;
	}

	public void actionPerformed(ActionEvent e) {
		outer.onNavigate();
	}

	private final PagedTextView outer;
}
