/*
 * Forwards every action event from the control it is registered on to the owning confirmation
 * panel's cancel handler, ignoring the event details.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmationCancelActionListener implements ActionListener {
    final ConfirmationPanel owner;

    ConfirmationCancelActionListener(ConfirmationPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.actionCancel();
    }
}
