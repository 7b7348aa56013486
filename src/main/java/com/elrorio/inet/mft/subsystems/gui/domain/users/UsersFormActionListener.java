/*
 * Action listener that forwards any action event to openForm on the UsersPanel it holds and
 * ignores the event itself.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UsersFormActionListener implements ActionListener {

    final UsersPanel panel;

    UsersFormActionListener(UsersPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event)
    {
        panel.openForm();
    }
}
