/*
 * Tells the reverse proxy view that the protocol changed on every item event; it does not check
 * the state change, so deselection events reach it too.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ProtocolChangeListener implements ItemListener {

    final ReverseProxyView outer;

    ProtocolChangeListener(ReverseProxyView view) {
        outer = view;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        outer.protocolChanged();
    }
}
