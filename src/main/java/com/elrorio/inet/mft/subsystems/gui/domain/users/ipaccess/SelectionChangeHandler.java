/*
 * Forwards every list selection event to the panel's selectionChanged method without checking
 * whether the selection is still adjusting, so the panel may be called several times during one
 * drag.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users.ipaccess;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeHandler implements ListSelectionListener {
 final IPAccessPanel panel;

    SelectionChangeHandler(IPAccessPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
panel.selectionChanged();    }
}
