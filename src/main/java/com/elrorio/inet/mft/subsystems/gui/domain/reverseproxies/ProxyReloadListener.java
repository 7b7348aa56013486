/*
 * Calls the reverse proxy view's reload method for every action event it receives, whatever its
 * source.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProxyReloadListener implements ActionListener {

    final ReverseProxyView outer;

    ProxyReloadListener(ReverseProxyView view) {
        outer = view;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        outer.reload();
    }
}
