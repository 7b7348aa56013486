/*
 * Forwards every action event to the WebSettingsTab given at construction by calling its addItem
 * method, ignoring the event's contents.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddActionListener implements ActionListener {

    public void actionPerformed(ActionEvent event) {
        webSettingsTab.addItem();
    }

    AddActionListener(WebSettingsTab tab) {
        this.webSettingsTab = tab;
    }

    final WebSettingsTab webSettingsTab;
}
