/*
 * Action listener that answers every action event by calling close on its LogSearchResultWindow;
 * the event itself is not read.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportActionListener implements ActionListener {

	ExportActionListener(LogSearchResultWindow jb1) {
		outer = jb1;
	}

	public void actionPerformed(ActionEvent e) {
		outer.close();
	}

	private final LogSearchResultWindow outer;
}
