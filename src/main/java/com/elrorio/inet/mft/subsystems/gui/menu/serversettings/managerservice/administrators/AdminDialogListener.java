/*
 * Callbacks from the edit dialog for save, apply and cancel, each passing the dialog that raised
 * it.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators;

public interface AdminDialogListener {

    void onSave(EditAdministratorDialog dialog);

    void onApply(EditAdministratorDialog dialog);

    void onCancel(EditAdministratorDialog dialog);

}
