/*
 * AWT item listener that calls the held view's onProtocolChanged on every item state change,
 * selected or deselected.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ProtocolChangeListener implements ItemListener {
    final FtpReverseProxyView view;

    ProtocolChangeListener(FtpReverseProxyView view) {
        this.view = view;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        view.onProtocolChanged();
    }
}
