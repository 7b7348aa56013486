/*
 * Forwards each action event to the contacts panel's refresh handler without inspecting the event,
 * so the panel alone decides what follows.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {

    final ContactsPanel contactsPanel;

    RefreshActionListener(ContactsPanel contactsPanel) {
        this.contactsPanel = contactsPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        contactsPanel.onRefreshAction();
    }

}
