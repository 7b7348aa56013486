/*
 * Closes the reverse proxy view on any action event, the same close path the window-closing
 * listener uses.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProxyExitListener implements ActionListener {

    final ReverseProxyView outer;

    ProxyExitListener(ReverseProxyView view) {
        outer = view;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        outer.close();
    }
}
