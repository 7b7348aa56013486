/*
 * Action listener that forwards every action event to the DomainUsersPanel's handleAction and
 * ignores the event details.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DomainPanelActionListener implements ActionListener {

    final DomainUsersPanel panel;

    DomainPanelActionListener(DomainUsersPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        panel.handleAction();
    }
}
