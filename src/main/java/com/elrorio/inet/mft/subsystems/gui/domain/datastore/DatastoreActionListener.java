/*
 * Forwards each action event to the datastore panel's performAction without inspecting the event,
 * so the panel decides the outcome.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.datastore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DatastoreActionListener implements ActionListener {

    final DatastorePanel domain;

    DatastoreActionListener(DatastorePanel domain) {
        this.domain = domain;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        domain.performAction();
    }
}
