/*
 * Sends each action event to DropZonesView.cancel and ignores the event's contents, so every
 * source triggers the same cancel.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DropZoneCancelListener implements ActionListener {
    final DropZonesView view;

    DropZoneCancelListener(DropZonesView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent ae) {
        view.cancel();
    }
}
