/*
 * A toggle button that carries a TriggerState fixed at construction. The button is its own action
 * listener, so each click, whether it selects or deselects the button, calls the listener's
 * onSelected with this button.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import com.elrorio.inet.mft.TriggerState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * A button standing for a running trigger; selecting it tells the listener.
 */
public class TriggerBadgeButton extends JToggleButton implements ActionListener {
    private final TriggerState state;
    private final TriggerStateListener listener;

    public TriggerBadgeButton(String text, TriggerState state, TriggerStateListener listener) {
        super(text);
        this.state = state;
        this.listener = listener;
        addActionListener(this);
    }

    public TriggerState getState() {
        return state;
    }

    public void actionPerformed(ActionEvent e) {
        listener.onSelected(this);
    }
}
