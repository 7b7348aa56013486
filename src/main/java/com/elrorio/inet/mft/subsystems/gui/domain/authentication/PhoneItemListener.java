/*
 * Forwards each item state change to the owning PhoneSettingsPanel through itemChanged, without
 * reading the event.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PhoneItemListener implements ItemListener {

    final PhoneSettingsPanel panel;

    PhoneItemListener(PhoneSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        panel.itemChanged();
    }
}
