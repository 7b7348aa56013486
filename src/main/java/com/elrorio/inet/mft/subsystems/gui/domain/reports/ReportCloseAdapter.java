/*
 * Window listener that closes the report list view when the user asks its window to close.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ReportCloseAdapter extends WindowAdapter {

    final ReportListView view;

    ReportCloseAdapter(ReportListView view) {
        this.view = view;
    }

    @Override
    public void windowClosing(WindowEvent we) {
        view.close();
    }
}
