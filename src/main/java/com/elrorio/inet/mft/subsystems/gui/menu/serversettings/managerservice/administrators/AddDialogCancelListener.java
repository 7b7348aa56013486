/*
 * Sends each action event to the add dialog's cancelPressed without reading the event; the dialog
 * it targets is fixed when the listener is constructed.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddDialogCancelListener implements ActionListener {

    final AddAdministratorDialog dialog;

    AddDialogCancelListener(AddAdministratorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.cancelPressed();
    }

}
