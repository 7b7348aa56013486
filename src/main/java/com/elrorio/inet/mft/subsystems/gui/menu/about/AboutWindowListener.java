package com.elrorio.inet.mft.subsystems.gui.menu.about;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener that closes the about dialog when its window is closing.
 */
class AboutWindowListener extends WindowAdapter {

    final AboutDialog dialog;

    AboutWindowListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.close();
    }
}
