/*
 * Watches typed characters on the contacts panel and calls the panel's space handler only for a
 * space; all other keys are ignored.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PanelKeyListener extends KeyAdapter {
    final ContactsPanel panel;

    PanelKeyListener(ContactsPanel panel) {
        this.panel=panel;
    }
    @Override
    public void keyTyped(KeyEvent event){
        if (event.getKeyChar()==' ') panel.handleSpaceKey();
    }
}
