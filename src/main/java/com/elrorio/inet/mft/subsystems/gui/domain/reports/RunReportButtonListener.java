/*
 * Action listener that asks the report list view to run a report on every click, ignoring the
 * event's details.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunReportButtonListener implements ActionListener {

    final ReportListView view;

    RunReportButtonListener(ReportListView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent we) {
        view.runReport();
    }
}
