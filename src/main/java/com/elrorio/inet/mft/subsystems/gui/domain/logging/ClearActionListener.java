/*
 * Action listener that answers any action event by calling clear on its LogSearchResultWindow; the
 * event details go unused.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearActionListener implements ActionListener {

	ClearActionListener(LogSearchResultWindow jb1) {
		outer = jb1;
	}

	public void actionPerformed(ActionEvent e) {
		outer.clear();
	}

	private final LogSearchResultWindow outer;
}
