/*
 * Forwards each action event to the owning MainPanel's onTest(), ignoring the event's source and
 * command.
 */
package com.elrorio.inet.mft.subsystems.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainPanelTestRelay implements ActionListener {
    final MainPanel owner;

    MainPanelTestRelay(MainPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onTest();
    }
}
