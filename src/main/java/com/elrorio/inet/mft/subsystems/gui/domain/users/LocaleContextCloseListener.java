/*
 * Window listener that turns a closing request into a call to close on the LocaleContext it was
 * given.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class LocaleContextCloseListener extends WindowAdapter {

    final LocaleContext context;

    LocaleContextCloseListener(LocaleContext context) {
        this.context = context;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        context.close();
    }
}
