/*
 * Calls KeyManagerFrame.close on the frame passed in whenever an action event arrives; the event
 * itself carries no information the handler uses.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener implements ActionListener {

    final KeyManagerFrame owner;

    CloseActionListener(KeyManagerFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.close();
    }

}
