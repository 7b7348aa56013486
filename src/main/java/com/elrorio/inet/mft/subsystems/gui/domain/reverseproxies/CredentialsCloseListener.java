/*
 * Calls the credentials panel's close method when its window is being closed, the same path the
 * apply listener takes.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CredentialsCloseListener extends WindowAdapter {

    final CredentialsPanel outer;

    CredentialsCloseListener(CredentialsPanel panel) {
        outer = panel;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        outer.close();
    }
}
