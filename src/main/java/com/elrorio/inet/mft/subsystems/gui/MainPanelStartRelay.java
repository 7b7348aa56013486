/*
 * Forwards each action event to the owning MainPanel's onStart(), ignoring the event's source and
 * command.
 */
package com.elrorio.inet.mft.subsystems.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainPanelStartRelay implements ActionListener {
    final MainPanel owner;

    MainPanelStartRelay(MainPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onStart();
    }
}
