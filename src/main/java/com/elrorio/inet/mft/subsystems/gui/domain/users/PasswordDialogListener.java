/*
 * Callbacks for ChangePasswordDialog: save, close, and a reset that takes no dialog.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

public interface PasswordDialogListener {

    void onSave(ChangePasswordDialog dialog);

    void onClose(ChangePasswordDialog dialog);

    void onReset();
}
