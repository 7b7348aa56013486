/*
 * Relays every Swing action event to the target view's handleAction, without passing on the event
 * object.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionEventForwarder
    implements ActionListener
{
    final HttpConfigurationView target;

    ActionEventForwarder(HttpConfigurationView target)
    {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e)
    {
        target.handleAction();
    }
}
