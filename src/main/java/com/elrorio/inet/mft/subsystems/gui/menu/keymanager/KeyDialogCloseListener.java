/*
 * Window listener that calls KeyDialog.close when the dialog's window is closing, so closing the
 * window runs the dialog's own close logic.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class KeyDialogCloseListener extends WindowAdapter {
    final KeyDialog dialog;

    KeyDialogCloseListener(KeyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        dialog.close();
    }
}
