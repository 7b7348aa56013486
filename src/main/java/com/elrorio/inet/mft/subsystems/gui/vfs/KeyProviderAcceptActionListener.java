/*
 * Forwards every action event to the owning key provider panel's accept handler, ignoring the
 * event details.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyProviderAcceptActionListener implements ActionListener {
    final KeyProviderPanel owner;

    KeyProviderAcceptActionListener(KeyProviderPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.actionAccept();
    }
}
