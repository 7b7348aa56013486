/*
 * Forwards every action event to the owning permissions panel's cancel handler, ignoring the event
 * details.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PermissionsCancelActionListener implements ActionListener {
    final PermissionsPanel owner;

    PermissionsCancelActionListener(PermissionsPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.actionCancel();
    }
}
