/*
 * Routes window-closing events to KeyPairModel.cancel on the owner, so closing the window runs the
 * cancel path; other window events are no-ops.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class KeyPairWindowCloseHandler extends WindowAdapter {

    final KeyPairModel owner;

    KeyPairWindowCloseHandler(KeyPairModel owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        owner.cancel();
    }

}
