/*
 * AWT item listener that calls the held context's onSecurityModeChanged on every item state
 * change, whether selected or deselected.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SecurityModeItemListener implements ItemListener {
    final AftpReverseProxyContext context;

    SecurityModeItemListener(AftpReverseProxyContext context) {
        this.context = context;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        context.onSecurityModeChanged();
    }
}
