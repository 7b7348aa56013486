/*
 * Calls primaryAction on the referenced AuthTypePanel for every action event, without reading the
 * event.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimaryActionListener implements ActionListener {

    final AuthTypePanel panel;

    PrimaryActionListener(AuthTypePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.primaryAction();
    }
}
