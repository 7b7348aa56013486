/*
 * Action listener that ignores the event's details and makes its KeyManagerPanel refresh on every
 * action it receives.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener implements ActionListener {

    final KeyManagerPanel panel;

    ForwardingActionListener(KeyManagerPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.refresh();
    }

}
