/*
 * Forwards every action event to the SettingsDialog given at construction by calling its apply
 * method, ignoring the event's contents.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyActionListener implements ActionListener {

    public void actionPerformed(ActionEvent event) {
        settingsDialog.apply();
    }

    ApplyActionListener(SettingsDialog dialog) {
        this.settingsDialog = dialog;
    }

    final SettingsDialog settingsDialog;
}
