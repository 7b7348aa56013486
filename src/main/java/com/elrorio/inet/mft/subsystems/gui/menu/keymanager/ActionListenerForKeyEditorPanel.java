/*
 * Forwards every action event to the KeyEditorPanel fixed at construction by calling its
 * performAction method; the event itself is not read.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionListenerForKeyEditorPanel implements ActionListener {
    final KeyEditorPanel owner;

    ActionListenerForKeyEditorPanel(KeyEditorPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.performAction();
    }
}
