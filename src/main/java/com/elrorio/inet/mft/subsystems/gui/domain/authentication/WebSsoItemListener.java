/*
 * Forwards each item state change to the owning WebSsoSettingsPanel through itemChanged, without
 * reading the event.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class WebSsoItemListener implements ItemListener {

    final WebSsoSettingsPanel panel;

    WebSsoItemListener(WebSsoSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        panel.itemChanged();
    }
}
