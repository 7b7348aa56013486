/*
 * Forwards mouse clicks with a count of two or more to the dialog's select, so a double click acts
 * like OK; single clicks do nothing.
 */
package com.elrorio.inet.mft.subsystems.gui.variable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DoubleClickListener extends MouseAdapter {

    final VariableDialog dialog;

    DoubleClickListener(VariableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if(e.getClickCount() >= 2)
            dialog.select();
    }
}
