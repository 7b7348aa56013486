/*
 * Invokes KeyImportDialog.importKey on the owning dialog whenever an action event fires; nothing
 * from the event is read, so any attached source starts an import.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportActionListener implements ActionListener {

    final KeyImportDialog owner;

    ImportActionListener(KeyImportDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.importKey();
    }

}
