/*
 * Sends each action event to NewDropZoneView.save, so the control this is attached to saves the
 * new zone.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DropZoneBrowseListener implements ActionListener {
    final NewDropZoneView view;

    DropZoneBrowseListener(NewDropZoneView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent arg0) {
        view.save();
    }
}
