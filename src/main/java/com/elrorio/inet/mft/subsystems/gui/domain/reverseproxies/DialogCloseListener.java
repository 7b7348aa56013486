/*
 * Calls the reverse proxy view's close method when its window is being closed, matching what the
 * exit listener does.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener extends WindowAdapter {

    final ReverseProxyView outer;

    DialogCloseListener(ReverseProxyView view) {
        outer = view;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        outer.close();
    }
}
