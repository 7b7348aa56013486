/*
 * Window listener that turns a closing request into a call to close on the WaitDialog it was
 * given.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WaitDialogCloseListener extends WindowAdapter {

    final WaitDialog dialog;

    WaitDialogCloseListener(WaitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        dialog.close();
    }
}
