/*
 * Forwards a button's action event to the edit-rule dialog's submit method, ignoring the event
 * details, so clicking runs that dialog's submission path.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.manageraccess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditRuleDialogSubmitListener implements ActionListener {

    /**
     * Dialog whose submit is invoked; fixed at construction.
     */
    final EditRuleDialog dialog;


    EditRuleDialogSubmitListener(EditRuleDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionevent) {
        dialog.submit();
    }
}
