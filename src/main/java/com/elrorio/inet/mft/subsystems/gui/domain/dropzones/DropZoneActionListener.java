/*
 * Sends each action event to DropZonesView.performAction and ignores the event's contents, so
 * every source triggers the same action.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DropZoneActionListener implements ActionListener {
    final DropZonesView view;

    DropZoneActionListener(DropZonesView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent ae) {
        view.performAction();
    }
}
