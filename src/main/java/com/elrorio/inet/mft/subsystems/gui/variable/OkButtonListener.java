/*
 * Forwards an action event to the dialog's select method, the same path a double click in the list
 * takes.
 */
package com.elrorio.inet.mft.subsystems.gui.variable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener {

    final VariableDialog dialog;

    OkButtonListener(VariableDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.select();
    }
}
