/*
 * Turns a close request on the message dialog into task cancellation. That dialog is set to
 * DO_NOTHING_ON_CLOSE, so closing it does nothing else.
 */
package com.elrorio.util.gui.background.swing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FrameCloseListener extends WindowAdapter {
    final MessageDialogView view;

    FrameCloseListener(MessageDialogView view) {
        this.view = view;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        view.cancel();
    }
}
