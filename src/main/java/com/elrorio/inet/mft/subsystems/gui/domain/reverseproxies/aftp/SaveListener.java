/*
 * AWT action listener that forwards every action event to the held context's onSave, ignoring the
 * event itself.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener  implements ActionListener {
    final AftpReverseProxyContext context;

    SaveListener(AftpReverseProxyContext context) {
        this.context = context;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        context.onSave();
    }
}
