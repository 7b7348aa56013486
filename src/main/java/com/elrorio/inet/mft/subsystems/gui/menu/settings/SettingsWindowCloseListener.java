/*
 * Treats closing the dialog's window as cancel by calling the dialog's cancel method; other window
 * events keep WindowAdapter's empty defaults.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.settings;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SettingsWindowCloseListener extends WindowAdapter {

    @Override
    public void windowClosing(WindowEvent event) {
        settingsDialog.cancel();
    }

    SettingsWindowCloseListener(SettingsDialog dialog) {
        this.settingsDialog = dialog;
    }

    final SettingsDialog settingsDialog;
}
