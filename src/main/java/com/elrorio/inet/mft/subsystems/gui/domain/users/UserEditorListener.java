/*
 * Notified when a UserEditor session ends: onSaved carries the stored template, onCompleted
 * follows the dialog's confirm callback.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.vfs.AccountTemplate;

public interface UserEditorListener {

    void onSaved(UserEditor editor, AccountTemplate template);

    void onCompleted(UserEditor editor);
}
