/*
 * Cancels the owning PgpKeyExportDialog when a window-closing event arrives; all other window
 * events keep WindowAdapter's no-op defaults and change nothing.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class KeyManagerWindowCloseHandler extends WindowAdapter {

    final PgpKeyExportDialog owner;

    KeyManagerWindowCloseHandler(PgpKeyExportDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        owner.cancel();
    }

}
