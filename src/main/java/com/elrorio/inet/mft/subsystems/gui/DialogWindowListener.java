/*
 * Window listener that turns closing a ConnectionDialog's window into a call to that dialog's
 * onCancel, the same as cancelling it.
 */
package com.elrorio.inet.mft.subsystems.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowListener extends WindowAdapter {

    final ConnectionDialog dialog;

    DialogWindowListener(ConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.onCancel();
    }
}
