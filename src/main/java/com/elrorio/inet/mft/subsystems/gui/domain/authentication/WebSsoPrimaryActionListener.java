/*
 * Calls primaryAction on the referenced WebSsoSettingsPanel for every action event; the event's
 * contents are never inspected.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WebSsoPrimaryActionListener implements ActionListener {

    final WebSsoSettingsPanel panel;

    WebSsoPrimaryActionListener(WebSsoSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.primaryAction();
    }
}
