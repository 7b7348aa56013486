/*
 * Hands each action event to KeyViewDialog.refresh on the owning dialog; the event object is
 * unused, so any registered source triggers a refresh.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {

    final KeyViewDialog owner;

    RefreshActionListener(KeyViewDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.refresh();
    }

}
