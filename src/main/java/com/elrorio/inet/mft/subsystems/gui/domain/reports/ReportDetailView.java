/*
 * Owns a "Report" dialog, parented to the window around the given component or to none when it is
 * null. Its close box is handled by its window listener, and close only hides the dialog.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A window showing one report.
 */
class ReportDetailView {

    private final JDialog dialog;

    ReportDetailView(Component owner) {
        dialog = new JDialog(owner == null ? null : SwingUtilities.getWindowAncestor(owner), "Report");
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new ReportPanelCloseAdapter(this));
    }

    void close() {
        dialog.setVisible(false);
    }
}
