/*
 * Adds nothing to PasswordChangeListener; it only gives that interface another name.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

public interface UserSaveListener extends PasswordChangeListener {
}
