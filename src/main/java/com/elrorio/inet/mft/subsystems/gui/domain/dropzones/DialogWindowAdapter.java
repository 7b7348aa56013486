/*
 * When the new-zone dialog's window is closing, this calls the new-zone view's cancel, so closing
 * the window acts like Cancel.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowAdapter extends WindowAdapter {
    final NewDropZoneView view;

    DialogWindowAdapter(NewDropZoneView view) {
        this.view = view;
    }

    public void windowClosing(WindowEvent e) {
        view.cancel();
    }
}
