package com.elrorio.inet.mft.subsystems.gui.domain.users;

public interface DomainGeneralSettings {

    void onSave(AccountEditorActions actions);

    void onReload(AccountEditorActions actions);

    void onCancel(AccountEditorActions actions);
}
