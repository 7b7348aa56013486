/*
 * Passes every action event straight to KeyListPanel.export on the owner, ignoring the event's
 * source and command, so the panel alone handles exporting.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportActionListener implements ActionListener {

    final KeyListPanel owner;

    ExportActionListener(KeyListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.export();
    }

}
