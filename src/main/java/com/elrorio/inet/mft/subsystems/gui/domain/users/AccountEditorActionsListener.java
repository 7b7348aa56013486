/*
 * Callback interface for an account editor's change-password, OK and cancel actions, each passed
 * the actions object.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

public interface AccountEditorActionsListener {

    void onChangePassword(AccountEditorActions actions);

    void onOk(AccountEditorActions actions);

    void onCancel(AccountEditorActions actions);
}
