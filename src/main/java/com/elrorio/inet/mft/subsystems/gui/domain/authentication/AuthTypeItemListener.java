/*
 * Forwards each item state change to the owning AuthTypePanel through itemChanged, without reading
 * the event itself.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class AuthTypeItemListener implements ItemListener {

    final AuthTypePanel panel;

    AuthTypeItemListener(AuthTypePanel panel) {
        this.panel = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        panel.itemChanged();
    }
}
