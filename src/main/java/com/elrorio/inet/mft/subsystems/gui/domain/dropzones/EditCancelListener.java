/*
 * Sends each action event to EditDropZoneView.cancel and ignores the event's contents.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditCancelListener implements ActionListener {
    final EditDropZoneView view;

    EditCancelListener(EditDropZoneView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent ae) {
        view.cancel();
    }
}
