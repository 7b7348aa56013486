/*
 * Forwards any action event to the dialog context's toggle method, ignoring the event's source and
 * details.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleActionListener implements ActionListener {

    final VfsDialogContext dialogContext;

    ToggleActionListener(VfsDialogContext dialogContext) {
        this.dialogContext = dialogContext;
    }

    public void actionPerformed(ActionEvent e) {
        dialogContext.toggle();
    }
}
