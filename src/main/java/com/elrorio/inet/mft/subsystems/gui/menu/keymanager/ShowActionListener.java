/*
 * Forwards each action event to KeyListPanel.show on the owning panel, calling the panel's show
 * method regardless of the event's source or command.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowActionListener implements ActionListener {

    final KeyListPanel owner;

    ShowActionListener(KeyListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.show();
    }

}
