/*
 * Treats a window-closing event as a cancel: windowClosing calls KeyEntryDialog.cancel on the
 * owner, while other window events keep WindowAdapter's empty defaults.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowCloseHandler extends WindowAdapter {

    final KeyEntryDialog owner;

    DialogWindowCloseHandler(KeyEntryDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        owner.cancel();
    }

}
