/*
 * Window listener that turns a closing request into a call to close on the DomainUsersPanel it was
 * given.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DomainUsersCloseListener extends WindowAdapter {

    final DomainUsersPanel panel;

    DomainUsersCloseListener(DomainUsersPanel panel) {
        this.panel = panel;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        panel.close();
    }
}
