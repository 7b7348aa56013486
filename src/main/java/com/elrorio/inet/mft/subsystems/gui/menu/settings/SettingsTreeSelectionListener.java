/*
 * Calls the dialog's selectionChanged on every tree selection change, without passing which paths
 * were added or removed.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.settings;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class SettingsTreeSelectionListener implements TreeSelectionListener {

    public void valueChanged(TreeSelectionEvent event) {
        settingsDialog.selectionChanged();
    }

    SettingsTreeSelectionListener(SettingsDialog dialog) {
        this.settingsDialog = dialog;
    }

    final SettingsDialog settingsDialog;
}
