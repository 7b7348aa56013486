/*
 * Forwards every action event to the view's onApply, ignoring the event's details.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener {

    final ConfigurationView view;

    ButtonActionListener(ConfigurationView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent e) {
        view.onApply();
    }
}
