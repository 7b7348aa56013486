/*
 * Action listener that routes every action event to the owning LogSearchListPanel's
 * onContextAction method, ignoring the event's contents.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ContextActionListener implements ActionListener {

	ContextActionListener(LogSearchListPanel fc1) {
		outer = fc1;
	}

	public void actionPerformed(ActionEvent e) {
		outer.onContextAction();
	}

	private final LogSearchListPanel outer;
}
