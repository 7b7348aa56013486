/*
 * Triggers PgpExportModel.generate on the owning model for each action event, so the event's
 * source and command string play no part.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GenerateActionListener implements ActionListener {

    final PgpExportModel owner;

    GenerateActionListener(PgpExportModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.generate();
    }

}
