/*
 * Delegates each action event to KeyEditorPanel.delete on the owning panel without inspecting the
 * event, so all deletion logic lives in the panel.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteActionListener implements ActionListener {

    final KeyEditorPanel owner;

    DeleteActionListener(KeyEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.delete();
    }

}
