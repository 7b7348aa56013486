/*
 * Forwards each action event to the owning MainPanel's onClear(), ignoring the event's source and
 * command.
 */
package com.elrorio.inet.mft.subsystems.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainPanelClearRelay implements ActionListener {
    final MainPanel owner;

    MainPanelClearRelay(MainPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onClear();
    }
}
