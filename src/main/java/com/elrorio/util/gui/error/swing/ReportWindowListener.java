/*
 * Swing window adapter that, when closing the window is requested, calls close on the ReportDialog
 * it was built with.
 */
package com.elrorio.util.gui.error.swing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ReportWindowListener extends WindowAdapter {

    final ReportDialog dialog;

    ReportWindowListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.close();
    }
}
