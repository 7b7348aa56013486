package com.elrorio.inet.mft.subsystems.gui.domain.users;

public interface DomainGeneralSettings {

    void onChangePassword(AccountEditorActions actions);

    void onOk(AccountEditorActions actions);

    void onCancel(AccountEditorActions actions);
}
