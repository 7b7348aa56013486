/*
 * Forwards every action event to the owning options panel's first-action handler, ignoring the
 * event details.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsFirstActionListener implements ActionListener {
    final OptionsPanel owner;

    OptionsFirstActionListener(OptionsPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.actionFirst();
    }
}
