/*
 * Forwards each action event to the owning DomainGeneralSettings' onBrowse(), ignoring the event's
 * source and command.
 */
package com.elrorio.inet.mft.subsystems.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsBrowseRelay implements ActionListener {
    final DomainGeneralSettings owner;

    SettingsBrowseRelay(DomainGeneralSettings owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onBrowse();
    }
}
