/*
 * Cancels the connect dialog given at construction on any action event, such as a button press,
 * ignoring the event itself.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.connect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that cancels the connect dialog.
 */
class CancelActionListener implements ActionListener {

    final ConnectDialog dialog;

    CancelActionListener(ConnectDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.cancel();
    }
}
