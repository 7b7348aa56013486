/*
 * Window listener that closes the report detail view when the user asks its window to close.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ReportPanelCloseAdapter extends WindowAdapter {

    final ReportDetailView view;

    ReportPanelCloseAdapter(ReportDetailView view) {
        this.view = view;
    }

    @Override
    public void windowClosing(WindowEvent we) {
        view.close();
    }
}
