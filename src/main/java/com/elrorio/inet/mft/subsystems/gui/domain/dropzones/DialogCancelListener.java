/*
 * Sends each action event from the new-zone dialog's cancel control to NewDropZoneView.cancel,
 * whatever the event's contents.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCancelListener implements ActionListener {
    final NewDropZoneView view;

    DialogCancelListener(NewDropZoneView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent arg0) {
        view.cancel();
    }
}
