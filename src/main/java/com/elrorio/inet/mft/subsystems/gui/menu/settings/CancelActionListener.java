/*
 * Forwards every action event to the SettingsDialog given at construction by calling its cancel
 * method, ignoring the event's contents.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {

    public void actionPerformed(ActionEvent event) {
        settingsDialog.cancel();
    }

    CancelActionListener(SettingsDialog dialog) {
        this.settingsDialog = dialog;
    }

    final SettingsDialog settingsDialog;
}
