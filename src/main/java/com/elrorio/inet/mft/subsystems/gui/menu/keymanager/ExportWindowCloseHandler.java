/*
 * Maps a window-closing event to KeyExportDialog.cancel on the owner; other window events fall
 * back to WindowAdapter's empty implementations and do nothing.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExportWindowCloseHandler extends WindowAdapter {

    final KeyExportDialog owner;

    ExportWindowCloseHandler(KeyExportDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        owner.cancel();
    }

}
