/*
 * Opens the referenced AuthenticationDialog on every action event it receives; the event's
 * contents are never inspected.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogOpenActionListener implements ActionListener {

    final AuthenticationDialog dialog;

    DialogOpenActionListener(AuthenticationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.open();
    }
}
