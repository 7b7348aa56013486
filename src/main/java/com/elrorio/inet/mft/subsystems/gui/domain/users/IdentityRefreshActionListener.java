/*
 * Action listener that forwards any action event to refresh on the IdentityPanel it holds and
 * ignores the event itself.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IdentityRefreshActionListener implements ActionListener {

    final IdentityPanel panel;

    IdentityRefreshActionListener(IdentityPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        panel.refresh();
    }
}
