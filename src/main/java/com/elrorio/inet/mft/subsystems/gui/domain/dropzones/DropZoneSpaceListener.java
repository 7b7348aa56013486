/*
 * Sends each action event to DropZonesView.activateSelection, so the bound control acts on the
 * current selection.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DropZoneSpaceListener implements ActionListener {
    final DropZonesView view;

    DropZoneSpaceListener(DropZonesView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent ae) {
        view.activateSelection();
    }
}
