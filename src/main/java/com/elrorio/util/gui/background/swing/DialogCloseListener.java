/*
 * Turns a close request on the progress dialog into task cancellation. The dialog uses
 * DO_NOTHING_ON_CLOSE, so this listener is what reacts to the close button.
 */
package com.elrorio.util.gui.background.swing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener extends WindowAdapter {
    final ProgressDialogView view;

    DialogCloseListener(ProgressDialogView view) {
        this.view = view;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        view.cancel();
    }
}
