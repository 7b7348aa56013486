/*
 * Action listener that routes every action event to the owning LogSearchListPanel's onCommand
 * method without inspecting the event.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CommandActionListener implements ActionListener {

	CommandActionListener(LogSearchListPanel fc1) {
		outer = fc1;
	}

	public void actionPerformed(ActionEvent e) {
		outer.onCommand();
	}

	private final LogSearchListPanel outer;
}
