/*
 * Sends each action event to DropZonesView.refresh and ignores the event's contents.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DropZoneRefreshListener implements ActionListener {
    final DropZonesView view;

    DropZoneRefreshListener(DropZonesView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent ae) {
        view.refresh();
    }
}
