/*
 * Turns closing a ViewModeDialog's window into a call to its cancel method, so closing the window
 * acts like cancelling.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowClosingAdapter extends WindowAdapter {
    final ViewModeDialog owner;

    WindowClosingAdapter(ViewModeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        owner.cancel();
    }
}
