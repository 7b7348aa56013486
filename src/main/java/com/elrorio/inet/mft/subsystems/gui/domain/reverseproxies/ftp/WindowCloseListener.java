/*
 * Window adapter whose only override, windowClosing, calls the view's onReset, so closing the
 * window takes the same path as reset.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {

    final FtpReverseProxyView view;

    WindowCloseListener(FtpReverseProxyView view) {
        this.view = view;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        view.onReset();
    }
}
