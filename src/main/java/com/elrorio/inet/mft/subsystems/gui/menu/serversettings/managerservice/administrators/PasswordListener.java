/*
 * Callbacks through which a password dialog reports save or cancel.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators;

public interface PasswordListener {

    void onSave(PasswordDialog dialog);

    void onCancel(PasswordDialog dialog);

}
