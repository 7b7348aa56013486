/*
 * Forwards every action event from the control it is registered on to the owning confirmation
 * panel's accept handler, ignoring the event details.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmationAcceptActionListener implements ActionListener {
    final ConfirmationPanel owner;

    ConfirmationAcceptActionListener(ConfirmationPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.actionAccept();
    }
}
