/*
 * Forwards every action event to the owning permissions panel's accept handler, ignoring the event
 * details.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PermissionsAcceptActionListener implements ActionListener {
    final PermissionsPanel owner;

    PermissionsAcceptActionListener(PermissionsPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.actionAccept();
    }
}
