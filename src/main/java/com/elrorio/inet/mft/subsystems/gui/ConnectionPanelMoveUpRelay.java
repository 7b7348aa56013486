/*
 * Forwards each action event to the owning ConnectionPanel's onMoveUp(), ignoring the event's
 * source and command.
 */
package com.elrorio.inet.mft.subsystems.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectionPanelMoveUpRelay implements ActionListener {
    final ConnectionPanel owner;

    ConnectionPanelMoveUpRelay(ConnectionPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onMoveUp();
    }
}
