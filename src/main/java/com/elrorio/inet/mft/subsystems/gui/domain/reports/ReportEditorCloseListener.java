/*
 * Action listener that closes the report editor view on each click of its button, ignoring the
 * event.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportEditorCloseListener implements ActionListener {

    final ReportEditorView view;

    ReportEditorCloseListener(ReportEditorView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent we) {
        view.close();
    }
}
