/*
 * Treats closing the edit-rule window as a cancel by calling the dialog's cancel method, so
 * closing the window follows the same path as the Cancel button.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.manageraccess;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class EditRuleDialogWindowListener extends WindowAdapter {

    final EditRuleDialog dialog;


    EditRuleDialogWindowListener(EditRuleDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only windowClosing is overridden; the other window events keep the adapter's empty handling.
     */
    @Override
    public void windowClosing(WindowEvent windowevent) {
        dialog.cancel();
    }
}
