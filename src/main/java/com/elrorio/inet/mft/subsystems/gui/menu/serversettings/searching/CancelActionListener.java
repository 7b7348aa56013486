/*
 * Forwards every action event to the searching panel given at construction by calling its
 * handleAction, and ignores the event itself.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.searching;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
    final SearchingPanel panel;

    CancelActionListener(SearchingPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.handleAction();
    }
}
