/*
 * Calls PgpExportModel.cancel on the owning model for each action event, ignoring the event, so
 * this control cancels just as the cancel handlers do.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener implements ActionListener {

    final PgpExportModel owner;

    ResetActionListener(PgpExportModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.cancel();
    }

}
