/*
 * Forwards every Swing list-selection change to selectionChanged on the list view; the event,
 * including whether it is still adjusting, is not read.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener {
    final MessageListView view;

    SelectionChangeListener(MessageListView view) {
        this.view = view;
    }

    public void valueChanged(ListSelectionEvent e) {
        this.view.selectionChanged();
    }
}
