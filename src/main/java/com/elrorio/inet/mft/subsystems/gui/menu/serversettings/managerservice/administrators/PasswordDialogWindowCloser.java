/*
 * When the user asks to close the window, calls the password dialog's closeRequested; the dialog
 * it targets is fixed when the adapter is constructed.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PasswordDialogWindowCloser extends WindowAdapter {

    final PasswordDialog dialog;

    PasswordDialogWindowCloser(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.closeRequested();
    }

}
