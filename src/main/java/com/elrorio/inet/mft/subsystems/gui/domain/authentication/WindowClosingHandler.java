/*
 * Closes the referenced AuthenticationDialog when its window is about to close; other window
 * events keep WindowAdapter's empty defaults.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowClosingHandler extends WindowAdapter {

    final AuthenticationDialog dialog;

    WindowClosingHandler(AuthenticationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.close();
    }
}
