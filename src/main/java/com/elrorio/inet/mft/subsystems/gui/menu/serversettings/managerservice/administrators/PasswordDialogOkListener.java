/*
 * Sends each action event to the password dialog's okPressed without reading the event; the dialog
 * it targets is fixed when the listener is constructed.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordDialogOkListener implements ActionListener {

    final PasswordDialog dialog;

    PasswordDialogOkListener(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.okPressed();
    }

}
