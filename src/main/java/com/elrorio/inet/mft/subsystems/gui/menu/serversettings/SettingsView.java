package com.elrorio.inet.mft.subsystems.gui.menu.serversettings;

/**
 * Hears how a server settings module gets on.
 */
public interface SettingsView {

    void attach(SettingsModule module);

    void changesApplied(SettingsModule module);

    void operationFinished(SettingsModule module);

    void cancelled(SettingsModule module);

    void closed(SettingsModule module);
}
