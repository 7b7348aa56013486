/*
 * Adapts CredentialsPanel to the calls the proxy editors make. addListener and setListener record
 * the listener and show the dialog with it. show and open clear both fields and show the dialog
 * again with the last recorded listener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;

/**
 * The credentials dialog as the proxy editors open it: shown first, then given its listener.
 */
public class CredentialsDialog extends CredentialsPanel {

    private CredentialsListener pending;

    public CredentialsDialog(Component parent, ClipboardContextMenu clipboard) {
        super(parent, clipboard);
    }

    public void show() {
        // Clearing comes before showing, so reopening never shows the previous user name or
        // password.
        clear();
        super.show(pending);
    }

    public void open() {
        show();
    }

    public void addListener(CredentialsListener listener) {
        pending = listener;
        super.show(listener);
    }

    public void setListener(CredentialsListener listener) {
        addListener(listener);
    }

    public void close() {
        hide();
    }
}
