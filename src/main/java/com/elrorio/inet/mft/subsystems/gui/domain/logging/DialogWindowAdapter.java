/*
 * Window adapter that turns a window-closing request into a call to close on its
 * LogSearchManagerWindow; other window events keep the adapter's empty defaults.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowAdapter extends WindowAdapter {


	DialogWindowAdapter(LogSearchManagerWindow n1) {
		super();
		outer = n1;
	}

	public void windowClosing(WindowEvent e) {
		outer.close();
	}

	private final LogSearchManagerWindow outer;
}
