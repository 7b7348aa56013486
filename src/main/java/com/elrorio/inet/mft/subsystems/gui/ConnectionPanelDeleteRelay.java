/*
 * Forwards each action event to the owning ConnectionPanel's onDelete(), ignoring the event's
 * source and command.
 */
package com.elrorio.inet.mft.subsystems.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectionPanelDeleteRelay implements ActionListener {
    final ConnectionPanel owner;

    ConnectionPanelDeleteRelay(ConnectionPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onDelete();
    }
}
