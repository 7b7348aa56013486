/*
 * Notifies the resource list panel on every list selection event, including those fired while
 * getValueIsAdjusting is still true.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener {

    final ResourceListPanel outer;

    SelectionChangeListener(ResourceListPanel panel) {
        outer = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
        outer.selectionChanged();
    }
}
