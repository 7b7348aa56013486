/*
 * Calls the owning DomainGeneralSettings' onSelectionChanged() for every list selection event,
 * including ones still adjusting, without reading the event.
 */
package com.elrorio.inet.mft.subsystems.gui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionRelay implements ListSelectionListener {
    final DomainGeneralSettings owner;

    SelectionRelay(DomainGeneralSettings owner) {
        this.owner = owner;
    }

    public void valueChanged(ListSelectionEvent e) {
        owner.onSelectionChanged();
    }
}
