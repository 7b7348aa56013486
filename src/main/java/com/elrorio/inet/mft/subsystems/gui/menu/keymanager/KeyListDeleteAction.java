/*
 * Action listener that calls delete on its KeyListPanel for every action event, without reading
 * the event.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyListDeleteAction implements ActionListener {
    final KeyListPanel panel;

    KeyListDeleteAction(KeyListPanel panel) {
        super();
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        panel.delete();
    }
}
