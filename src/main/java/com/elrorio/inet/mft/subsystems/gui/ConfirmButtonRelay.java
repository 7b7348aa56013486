/*
 * Forwards each action event to the owning dialog's onConfirm(), ignoring the event;
 * ConnectionDialog registers it on its confirm button.
 */
package com.elrorio.inet.mft.subsystems.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmButtonRelay implements ActionListener {

    final ConnectionDialog owner;

    ConfirmButtonRelay(ConnectionDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onConfirm();
    }
}
