/*
 * Forwards each action event to the owning dialog's onCancel(), ignoring the event;
 * ConnectionDialog registers it on its cancel button.
 */
package com.elrorio.inet.mft.subsystems.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonRelay implements ActionListener {

    final ConnectionDialog owner;

    CancelButtonRelay(ConnectionDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onCancel();
    }
}
