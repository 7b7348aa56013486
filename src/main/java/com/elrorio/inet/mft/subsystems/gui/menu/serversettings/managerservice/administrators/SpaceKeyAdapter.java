/*
 * Calls the panel's handleSpaceKey when a typed character is a space and ignores every other key.
 * Because it uses keyTyped, it reacts to the typed character rather than to the key press.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SpaceKeyAdapter extends KeyAdapter {

    final AdministratorsPanel panel;

    SpaceKeyAdapter(AdministratorsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyTyped(KeyEvent e) {
        if (e.getKeyChar() == ' ') {
            panel.handleSpaceKey();
        }
    }

}
