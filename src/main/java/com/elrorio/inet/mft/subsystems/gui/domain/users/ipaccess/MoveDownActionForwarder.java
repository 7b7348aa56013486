/*
 * Forwards any action event to the panel's moveMaskDown method, ignoring the event's source and
 * details, so a single panel handles reordering.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users.ipaccess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveDownActionForwarder implements ActionListener {
 final IPAccessPanel panel;

    MoveDownActionForwarder(IPAccessPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
panel.moveMaskDown();    }
}
