/*
 * Forwards each action event to KeyListPanel.edit on the owning panel; the event is not inspected,
 * so every source registered here triggers editing.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditActionListener implements ActionListener {

    final KeyListPanel owner;

    EditActionListener(KeyListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.edit();
    }

}
