/*
 * Action listener that calls refresh on its LogSearchResultWindow for every action event, ignoring
 * the event details.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {

	RefreshActionListener(LogSearchResultWindow jb1) {
		outer = jb1;
	}

	public void actionPerformed(ActionEvent e) {
		outer.refresh();
	}

	private final LogSearchResultWindow outer;
}
