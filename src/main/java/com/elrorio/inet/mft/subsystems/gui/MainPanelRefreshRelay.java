/*
 * Forwards each action event to the owning MainPanel's onRefresh(), ignoring the event's source
 * and command.
 */
package com.elrorio.inet.mft.subsystems.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainPanelRefreshRelay implements ActionListener {
    final MainPanel owner;

    MainPanelRefreshRelay(MainPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onRefresh();
    }
}
