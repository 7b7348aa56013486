package com.elrorio.inet.mft.subsystems.gui.domain.users;

public interface EditorListener {

    void onOpened(LocaleContext context);

    void onClosed(LocaleContext context);
}
