/*
 * Wraps a dialog titled "Domain settings", owned by the parent's window or unowned when parent is
 * null. requestClose hides the dialog without disposing it, so it can be shown again.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * A domain's settings window; closing it hides it.
 */
public class DomainSettingsDialog {

    private final JDialog dialog;

    public DomainSettingsDialog(Component parent) {
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Domain settings");
        dialog.addWindowListener(new DomainSettingsDialogCloseAdapter(this));
    }

    void requestClose() {
        dialog.setVisible(false);
    }
}
