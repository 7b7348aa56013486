/*
 * Forwards each action event to the owning ConnectionPanel's onAdd(), ignoring the event's source
 * and command.
 */
package com.elrorio.inet.mft.subsystems.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectionPanelAddRelay implements ActionListener {
    final ConnectionPanel owner;

    ConnectionPanelAddRelay(ConnectionPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onAdd();
    }
}
