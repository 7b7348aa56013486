/*
 * Forwards each action event to the datastore panel's performReset without inspecting the event,
 * so the panel decides the outcome.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.datastore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DatastoreResetListener implements ActionListener {

    final DatastorePanel domain;

    DatastoreResetListener(DatastorePanel domain) {
        this.domain = domain;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        domain.performReset();
    }
}
