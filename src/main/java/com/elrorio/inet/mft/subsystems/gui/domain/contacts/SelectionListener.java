/*
 * Relays every list selection change to the contacts panel's selection handler without inspecting
 * the event, so intermediate adjusting events are passed on as well.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {

    final ContactsPanel contactsPanel;

    SelectionListener(ContactsPanel contactsPanel) {
        this.contactsPanel = contactsPanel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        contactsPanel.onSelectionChanged();
    }

}
