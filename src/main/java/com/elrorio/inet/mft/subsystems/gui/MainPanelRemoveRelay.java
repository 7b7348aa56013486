/*
 * Forwards each action event to the owning MainPanel's onRemove(), ignoring the event's source and
 * command.
 */
package com.elrorio.inet.mft.subsystems.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainPanelRemoveRelay implements ActionListener {
    final MainPanel owner;

    MainPanelRemoveRelay(MainPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onRemove();
    }
}
