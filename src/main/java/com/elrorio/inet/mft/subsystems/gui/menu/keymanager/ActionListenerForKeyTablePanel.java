/*
 * Forwards every action event to the KeyTablePanel fixed at construction by calling its
 * performAction method; the event itself is not read.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionListenerForKeyTablePanel implements ActionListener {
    final KeyTablePanel owner;

    ActionListenerForKeyTablePanel(KeyTablePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.performAction();
    }
}
