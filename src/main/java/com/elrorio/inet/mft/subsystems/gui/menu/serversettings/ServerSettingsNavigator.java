package com.elrorio.inet.mft.subsystems.gui.menu.serversettings;

/**
 * Hears how a server settings section gets on.
 */
public interface ServerSettingsNavigator {

    void sectionOpened(ServerSettingsSection section);

    void back(ServerSettingsSection section);

    void saveCompleted(ServerSettingsSection section);

    void operationFinished(ServerSettingsSection section);

    void cancel(ServerSettingsSection section);
}
