/*
 * Action listener that forwards each button click to the manager view's run handler, ignoring the
 * event's details.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportRunButtonListener implements ActionListener {

    final ReportManagerView view;

    ReportRunButtonListener(ReportManagerView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent we) {
        view.onRunClicked();
    }
}
