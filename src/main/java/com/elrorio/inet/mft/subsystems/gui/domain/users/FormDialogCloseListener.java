/*
 * Window listener that turns a closing request into a call to close on the FormDialog it was
 * given.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FormDialogCloseListener extends WindowAdapter {

    final FormDialog dialog;

    FormDialogCloseListener(FormDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        dialog.close();
    }
}
