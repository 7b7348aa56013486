package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearListener implements ActionListener {

    final AftpReverseProxyContext context;

    ClearListener(AftpReverseProxyContext context) {
        this.context = context;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        context.onClear();
    }
}
