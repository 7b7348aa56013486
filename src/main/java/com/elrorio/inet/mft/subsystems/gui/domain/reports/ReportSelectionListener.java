/*
 * Selection listener that notifies the manager view on every list selection event, including those
 * fired while the selection is still adjusting.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ReportSelectionListener implements ListSelectionListener {

    final ReportManagerView view;

    ReportSelectionListener(ReportManagerView view) {
        this.view = view;
    }

    public void valueChanged(ListSelectionEvent lse) {
        view.onSelectionChanged();
    }
}
