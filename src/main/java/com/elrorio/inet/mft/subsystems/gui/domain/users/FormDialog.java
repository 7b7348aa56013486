/*
 * Holds one dialog, which close hides by making it invisible.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import javax.swing.JDialog;

public class FormDialog {

    final JDialog dialog = new JDialog();

    void close() {
        dialog.setVisible(false);
    }
}
