/*
 * Routes every action event to the credentials panel's close method, the same method the
 * window-closing listener calls.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CredentialsApplyListener implements ActionListener {

    final CredentialsPanel outer;

    CredentialsApplyListener(CredentialsPanel panel) {
        outer = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        outer.close();
    }
}
