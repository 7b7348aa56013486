/*
 * Receives the connection dialog's outcome: a new connection from Add, or a notice that the dialog
 * was closed without one.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.settings.connections;

import com.elrorio.inet.mft.subsystems.management.ManagerConnection;

public interface ConnectionSettingsListener {

    void onConnectionAdded(ConnectionSettings settings, ManagerConnection connection);

    void onSettingsClosed(ConnectionSettings settings);
}
