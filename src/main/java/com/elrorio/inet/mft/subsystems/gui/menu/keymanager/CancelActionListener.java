/*
 * Turns any action event into a call to KeyPairModel.cancel, so whichever control this is attached
 * to cancels the owning model.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {

    final KeyPairModel owner;

    CancelActionListener(KeyPairModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.cancel();
    }

}
