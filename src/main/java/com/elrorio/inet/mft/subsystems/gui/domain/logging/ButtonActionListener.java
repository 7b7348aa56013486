/*
 * Swing action listener that forwards every action event to its LogSearchForm's onButtonAction,
 * without reading the event itself.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener {

	ButtonActionListener(LogSearchForm fb1) {
		outer = fb1;
	}

	public void actionPerformed(ActionEvent e) {
		outer.onButtonAction();
	}

	private final LogSearchForm outer;
}
