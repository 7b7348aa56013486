/*
 * Action listener that closes its KeyDialog on every action event; it makes the same close call as
 * KeyDialogCloseListener.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyDialogOkAction implements ActionListener {
    final KeyDialog dialog;

    KeyDialogOkAction(KeyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        dialog.close();
    }
}
