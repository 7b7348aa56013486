/*
 * Forwards each action event to the owning DomainGeneralSettings' onLoad(), ignoring the event's
 * source and command.
 */
package com.elrorio.inet.mft.subsystems.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsLoadRelay implements ActionListener {
    final DomainGeneralSettings owner;

    SettingsLoadRelay(DomainGeneralSettings owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onLoad();
    }
}
