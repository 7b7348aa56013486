/*
 * Swing window adapter that, when closing the window is requested, calls close on the ErrorDialog
 * it was built with.
 */
package com.elrorio.util.gui.error.swing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ErrorPanelWindowListener extends WindowAdapter {

    final ErrorDialog dialog;

    ErrorPanelWindowListener(ErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.close();
    }
}
