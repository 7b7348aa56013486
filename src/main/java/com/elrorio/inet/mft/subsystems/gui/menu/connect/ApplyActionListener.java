package com.elrorio.inet.mft.subsystems.gui.menu.connect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that triggers apply on the connect dialog.
 */
class ApplyActionListener implements ActionListener {

    final ConnectDialog dialog;

    ApplyActionListener(ConnectDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.apply();
    }
}
