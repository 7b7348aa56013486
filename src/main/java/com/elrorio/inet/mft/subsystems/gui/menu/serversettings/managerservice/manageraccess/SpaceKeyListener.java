/*
 * Lets the space bar toggle the allowed state through the panel: a typed space calls
 * panel.toggleAllowed, and other characters are ignored.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.manageraccess;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SpaceKeyListener extends KeyAdapter {

    final ManagementAccessPanel panel;


    SpaceKeyListener(ManagementAccessPanel panel) {
        this.panel = panel;
    }

    /**
     * keyTyped is used because it delivers the typed character, which getKeyChar compares against
     * a space.
     */
    @Override
    public void keyTyped(KeyEvent e) {
        if (e.getKeyChar() == ' ') {
            panel.toggleAllowed();
        }
    }
}
