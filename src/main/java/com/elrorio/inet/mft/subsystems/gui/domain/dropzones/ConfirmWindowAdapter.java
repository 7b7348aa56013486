/*
 * When the edit dialog's window is closing, this calls the edit view's cancel, so closing the
 * window acts like Cancel.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ConfirmWindowAdapter extends WindowAdapter {
    final EditDropZoneView view;

    ConfirmWindowAdapter(EditDropZoneView view) {
        this.view = view;
    }

    public void windowClosing(WindowEvent e) {
        view.cancel();
    }
}
