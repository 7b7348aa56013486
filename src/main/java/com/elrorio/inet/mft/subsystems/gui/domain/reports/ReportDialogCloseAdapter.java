/*
 * Window listener that treats closing the editor window as a cancel by calling the editor view's
 * cancel method.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ReportDialogCloseAdapter extends WindowAdapter {

    final ReportEditorView view;

    ReportDialogCloseAdapter(ReportEditorView view) {
        this.view = view;
    }

    @Override
    public void windowClosing(WindowEvent we) {
        view.cancel();
    }
}
