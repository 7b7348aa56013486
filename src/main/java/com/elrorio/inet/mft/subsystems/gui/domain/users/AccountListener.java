/*
 * Callbacks a UserEditorDialog uses to report an account added or removed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

public interface AccountListener {

    void accountAdded(UserEditorDialog dialog);

    void accountRemoved(UserEditorDialog dialog);
}
