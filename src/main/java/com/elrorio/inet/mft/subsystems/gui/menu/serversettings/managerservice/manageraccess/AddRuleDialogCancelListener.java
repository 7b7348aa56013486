/*
 * Forwards a button's action event to the add-rule dialog's cancel method, ignoring the event
 * itself, so the button behaves like dismissing the dialog.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.manageraccess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddRuleDialogCancelListener implements ActionListener {

    /**
     * Dialog whose cancel is invoked; fixed at construction.
     */
    final AddRuleDialog dialog;


    AddRuleDialogCancelListener(AddRuleDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionevent) {
        dialog.cancel();
    }
}
