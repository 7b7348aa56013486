package com.elrorio.inet.mft.subsystems.gui.menu.connect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that triggers connect on the connect dialog.
 */
class ConnectActionListener implements ActionListener {

    final ConnectDialog dialog;

    ConnectActionListener(ConnectDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.connect();
    }
}
