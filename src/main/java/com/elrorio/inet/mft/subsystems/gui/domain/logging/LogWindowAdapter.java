/*
 * Window adapter that calls close on its LogSearchResultWindow when the user asks to close the
 * window; other window events are ignored.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class LogWindowAdapter extends WindowAdapter {


	LogWindowAdapter(LogSearchResultWindow jb1) {
		super();
		outer = jb1;
	}

	public void windowClosing(WindowEvent e) {
		outer.close();
	}

	private final LogSearchResultWindow outer;
}
