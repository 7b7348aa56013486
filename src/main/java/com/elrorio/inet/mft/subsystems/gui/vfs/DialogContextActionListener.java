/*
 * Routes every action event from a dialog control to the owning VFS dialog context's
 * actionRequested handler, discarding the event details.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogContextActionListener implements ActionListener {
    final VfsDialogContext owner;


    DialogContextActionListener(VfsDialogContext owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.actionRequested();
    }
}
