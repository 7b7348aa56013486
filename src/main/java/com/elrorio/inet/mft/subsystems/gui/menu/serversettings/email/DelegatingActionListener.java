/*
 * Forwards every action event from the component it is registered on to the owning edit panel's
 * performAction, ignoring the event's contents.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelegatingActionListener implements ActionListener {

    final EmailEditPanel owner;

    DelegatingActionListener(EmailEditPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.performAction();
    }

}
