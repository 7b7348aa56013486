/*
 * Holds one dialog, which handleOk hides by making it invisible.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import javax.swing.JDialog;

public class UsersDialog {

    final JDialog dialog = new JDialog();

    void handleOk() {
        dialog.setVisible(false);
    }
}
