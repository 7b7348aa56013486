/*
 * Calls KeyImportDialog.ok on the owning dialog for each action event; the event itself is never
 * read, so every registered source confirms the same way.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener implements ActionListener {

    final KeyImportDialog owner;

    OkActionListener(KeyImportDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.ok();
    }

}
