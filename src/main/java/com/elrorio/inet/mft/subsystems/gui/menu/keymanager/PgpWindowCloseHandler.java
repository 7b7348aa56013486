/*
 * Cancels the owning PgpExportModel whenever a window-closing event arrives; every other window
 * event uses WindowAdapter's empty default handling.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PgpWindowCloseHandler extends WindowAdapter {

    final PgpExportModel owner;

    PgpWindowCloseHandler(PgpExportModel owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        owner.cancel();
    }

}
