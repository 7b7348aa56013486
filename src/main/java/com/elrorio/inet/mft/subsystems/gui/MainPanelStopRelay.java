/*
 * Forwards each action event to the owning MainPanel's onStop(), ignoring the event's source and
 * command.
 */
package com.elrorio.inet.mft.subsystems.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainPanelStopRelay implements ActionListener {
    final MainPanel owner;

    MainPanelStopRelay(MainPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onStop();
    }
}
