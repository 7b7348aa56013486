/*
 * Forwards a button's action event to the add-rule dialog's submit method, ignoring the event
 * details, so clicking runs the dialog's submission path.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.manageraccess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddRuleDialogSubmitListener implements ActionListener {

    /**
     * Dialog whose submit is invoked; fixed at construction.
     */
    final AddRuleDialog dialog;


    AddRuleDialogSubmitListener(AddRuleDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionevent) {
        dialog.submit();
    }
}
