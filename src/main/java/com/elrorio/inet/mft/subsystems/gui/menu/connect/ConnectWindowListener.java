package com.elrorio.inet.mft.subsystems.gui.menu.connect;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener that notifies the connect dialog when its window is closing.
 */
class ConnectWindowListener extends WindowAdapter {

    final ConnectDialog dialog;

    ConnectWindowListener(ConnectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.apply();
    }
}
