/*
 * Tells a listener that a UserSaveController got a new password or was cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

public interface PasswordChangeListener {

    void onPasswordChanged(UserSaveController source, String password);

    void onSaveCancelled(UserSaveController source);
}
