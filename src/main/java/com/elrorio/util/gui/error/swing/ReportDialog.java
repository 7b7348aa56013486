/*
 * Wraps a dialog owned by the parent's window whose frame close button does nothing on its own,
 * leaving window events to a listener built around this object; close hides and then disposes it.
 */
package com.elrorio.util.gui.error.swing;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

class ReportDialog {

    private final JDialog dialog;

    ReportDialog(Component parent) {
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent));
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new ReportWindowListener(this));
    }

    void close() {
        dialog.setVisible(false);
        dialog.dispose();
    }
}
