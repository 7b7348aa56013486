/*
 * Makes closing the frame's window act like pressing its cancel button, by running that button's
 * current action with a null event; the button must have an action set.
 */
package com.elrorio.util.gui.windows;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FrameCloseAdapter extends WindowAdapter {

	final ClosableFrame frame;

	FrameCloseAdapter(ClosableFrame frame) {
		this.frame = frame;
	}

	public void windowClosing(WindowEvent e) {
		frame.cancelButton.getAction().actionPerformed(null);
	}
}
