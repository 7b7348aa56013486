/*
 * Forwards each action event it receives to applyChanges on the ConnectionStore given at
 * construction, ignoring the event's own contents.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.connections;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectionsFirstListener implements ActionListener {

    /**
     * The store whose applyChanges runs on every event.
     */
    final ConnectionStore lastListener;

    ConnectionsFirstListener(ConnectionStore src) {
        lastListener = src;
    }

    public void actionPerformed(ActionEvent ae) {
        lastListener.applyChanges();
    }
}
