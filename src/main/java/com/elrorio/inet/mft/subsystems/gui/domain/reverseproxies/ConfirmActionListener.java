/*
 * Hands every action event to the credentials panel's confirm method, without looking at the
 * event's source or command.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmActionListener implements ActionListener {

    final CredentialsPanel outer;

    ConfirmActionListener(CredentialsPanel panel) {
        outer = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        outer.confirm();
    }
}
