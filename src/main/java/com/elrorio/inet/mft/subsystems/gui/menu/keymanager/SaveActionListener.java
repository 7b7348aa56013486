/*
 * Invokes KeyViewDialog.save on the owner for every action event; the handler reads nothing from
 * the event and keeps no state besides the owner.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {

    final KeyViewDialog owner;

    SaveActionListener(KeyViewDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.save();
    }

}
