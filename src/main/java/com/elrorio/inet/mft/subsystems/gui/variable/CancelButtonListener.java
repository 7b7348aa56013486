/*
 * Forwards an action event, such as a button press, to the dialog's cancel method; the event
 * itself is ignored.
 */
package com.elrorio.inet.mft.subsystems.gui.variable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {

    final VariableDialog dialog;

    CancelButtonListener(VariableDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.cancel();
    }
}
