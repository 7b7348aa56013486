/*
 * A panel with OK and Cancel buttons, side by side in the panel's default flow layout. Its
 * package-private actionAccept and actionCancel forward to the listener's onAttached and
 * onDetached, passing the panel itself.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ConfirmationPanel extends JPanel {

    private final ConfirmationStateListener listener;

    public ConfirmationPanel(ConfirmationStateListener listener) {
        this.listener = listener;
        JButton accept = new JButton("OK");
        accept.addActionListener(new ConfirmationAcceptActionListener(this));
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ConfirmationCancelActionListener(this));
        add(accept);
        add(cancel);
    }

    void actionAccept() {
        listener.onAttached(this);
    }

    void actionCancel() {
        listener.onDetached(this);
    }
}
