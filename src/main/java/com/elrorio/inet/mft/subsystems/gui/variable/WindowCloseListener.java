/*
 * Routes the window's close request to the dialog's cancel, so closing the window acts like
 * pressing Cancel.
 */
package com.elrorio.inet.mft.subsystems.gui.variable;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {

    final VariableDialog dialog;

    WindowCloseListener(VariableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.cancel();
    }
}
