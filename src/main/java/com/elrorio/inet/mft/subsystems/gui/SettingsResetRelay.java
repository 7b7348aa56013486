/*
 * Forwards each action event to the owning DomainGeneralSettings' onReset(), ignoring the event's
 * source and command.
 */
package com.elrorio.inet.mft.subsystems.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsResetRelay implements ActionListener {
    final DomainGeneralSettings owner;

    SettingsResetRelay(DomainGeneralSettings owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onReset();
    }
}
