/*
 * Sends each action event to EditDropZoneView.save and ignores the event's contents, so the bound
 * control saves the edit.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerActionListener implements ActionListener {
    final EditDropZoneView view;

    OwnerActionListener(EditDropZoneView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent arg0) {
        view.save();
    }
}
