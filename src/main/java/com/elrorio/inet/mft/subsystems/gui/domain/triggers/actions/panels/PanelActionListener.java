/*
 * Adapts an AWT ActionListener to a ParameterPanel: every action event, whatever its source or
 * command, just calls the panel's handleAction.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelActionListener implements ActionListener {
    final ParameterPanel owner;

    PanelActionListener(ParameterPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.handleAction();
    }
}
