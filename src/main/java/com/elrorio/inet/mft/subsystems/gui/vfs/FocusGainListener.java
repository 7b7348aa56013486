/*
 * Passes each focus-gained event unchanged to the dialog context's onFocusGained; focus loss falls
 * to FocusAdapter's empty default.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusGainListener extends FocusAdapter {

    final VfsDialogContext dialogContext;

    FocusGainListener(VfsDialogContext dialogContext) {
        this.dialogContext = dialogContext;
    }

    @Override
    public void focusGained(FocusEvent e) {
        dialogContext.onFocusGained(e);
    }
}
