/*
 * Forwards every action event from the components it is registered on to the owning
 * LocaleContext's handleAction, ignoring the event itself.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UsersActionListener implements ActionListener {

    final LocaleContext outer;

    UsersActionListener(LocaleContext localeContext) {
        this.outer = localeContext;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.outer.handleAction();
    }
}
