/*
 * Closes the about dialog given at construction whenever any action event arrives, ignoring the
 * event itself.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.about;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that closes the about dialog.
 */
class AboutCloseListener implements ActionListener {

    final AboutDialog dialog;

    AboutCloseListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.close();
    }
}
