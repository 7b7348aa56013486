/*
 * Turns a window-closing request into a call to the locale dialog's cancel method; all other
 * window events keep the adapter's empty handling.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowClosingAdapter extends WindowAdapter {

    final LocaleDialog panel;

    WindowClosingAdapter(LocaleDialog panel) {
        this.panel = panel;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        panel.cancel();
    }
}
