/*
 * Calls the datastore panel's onItemStateChanged on every item event without checking its state,
 * so both selection and deselection trigger the handler.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.datastore;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DatastoreItemListener implements ItemListener {

    final DatastorePanel domain;

    DatastoreItemListener(DatastorePanel domain) {
        this.domain = domain;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        domain.onItemStateChanged();
    }
}
