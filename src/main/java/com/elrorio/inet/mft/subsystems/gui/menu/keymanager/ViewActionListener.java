/*
 * Delegates each action event to KeyViewDialog.view on the owning dialog without reading the
 * event, so all registered sources trigger the same view.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewActionListener implements ActionListener {

    final KeyViewDialog owner;

    ViewActionListener(KeyViewDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.view();
    }

}
