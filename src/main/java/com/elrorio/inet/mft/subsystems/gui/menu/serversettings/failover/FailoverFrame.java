/*
 * Holds a dialog titled IP Substitution, owned by the parent's window. A same-package window
 * listener can hide it through close.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class FailoverFrame {

    private final JDialog dialog;

    public FailoverFrame(Component parent, ClipboardContextMenu clipboard) {
        // A null parent, or one outside any window, leaves the dialog without an owner.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "IP Substitution");
        dialog.addWindowListener(new FailoverWindowCloseListener(this));
    }

    void close() {
        dialog.setVisible(false);
    }
}
