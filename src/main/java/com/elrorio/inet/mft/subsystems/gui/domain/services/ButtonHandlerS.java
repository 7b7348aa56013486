/*
 * Action listener that answers every action event, whatever its content, by calling handleS on the
 * HttpConfigurationView given to its constructor.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonHandlerS implements ActionListener {
    final HttpConfigurationView panel;


    ButtonHandlerS(HttpConfigurationView panel) {
        this.panel = panel;
    }


    public void actionPerformed(ActionEvent actionEvent) {
        panel.handleS();
    }
}
