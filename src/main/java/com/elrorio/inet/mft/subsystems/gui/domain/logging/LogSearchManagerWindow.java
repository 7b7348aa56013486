/*
 * Owns a "Log searches" dialog, parented to the window around the given component or to none when
 * it is null; close hides the dialog rather than disposing it.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The window that lists a domain's log searches.
 */
class LogSearchManagerWindow {

    private final JDialog dialog;

    LogSearchManagerWindow(Component parent) {
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Log searches");
        // Closing is left to the window listener added below.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new DialogWindowAdapter(this));
    }

    void close() {
        dialog.setVisible(false);
    }
}
