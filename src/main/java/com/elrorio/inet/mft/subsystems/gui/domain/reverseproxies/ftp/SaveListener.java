/*
 * AWT action listener that forwards every action event to the held view's onSave, ignoring the
 * event itself.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener  implements ActionListener {

    final FtpReverseProxyView view;

    SaveListener(FtpReverseProxyView view) {
        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        view.onSave();
    }
}
