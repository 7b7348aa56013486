/*
 * Presents the connect dialog over a set of connections and relays the outcome to a
 * ConnectionActions. show must run first: it stores the target and the set, fills the dialog and
 * shows it with this selector as listener. Manage opens the settings dialog on the same set, and a
 * connection added there is put into that set and the dialog list refreshed. Connect and cancel
 * close the dialog and forward to the stored target.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.connect;

import com.elrorio.inet.mft.subsystems.gui.menu.settings.connections.ConnectionSettings;
import com.elrorio.inet.mft.subsystems.gui.menu.settings.connections.ConnectionSettingsListener;
import com.elrorio.inet.mft.subsystems.management.ManagerConnection;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.Set;

/**
 * Presenter for the connection dialog.
 */
public class ConnectionSelector implements ConnectionSelectorListener, ConnectionSettingsListener {

    private final ConnectDialog dialog;
    private final ConnectionSettings settings;

    private ConnectionActions connect;
    private Set<ManagerConnection> connections;

    public static ConnectionSelector create(Component parent, ClipboardContextMenu clipboardContextMenu) {
        return new ConnectionSelector(new ConnectDialog(parent, clipboardContextMenu), ConnectionSettings.create(parent, clipboardContextMenu));
    }

    public ConnectionSelector(ConnectDialog dialog, ConnectionSettings settings) {
        Checks.requireNonNull(dialog);
        this.dialog = dialog;
        Checks.requireNonNull(settings);
        this.settings = settings;
    }

    public void show(ConnectionActions connect, Set<ManagerConnection> connections, boolean promptForCredentials) {
        Checks.requireNonNull(connect);
        this.connect = connect;
        Checks.requireNonNull(connections);
        this.connections = connections;
        dialog.setConnections(this.connections);
        dialog.setPromptCredentials(promptForCredentials);
        dialog.show(this);
    }

    public void onManage(ConnectDialog dialog) {
        // Passes this selector as listener, so connections added in settings come back to
        // onConnectionAdded below.
        settings.show(this, connections);
    }

    public void onConnect(ConnectDialog dialog) {
        this.dialog.close();
        // Selection and credentials are read from the dialog after it is closed. The set passed on
        // is the one that may have grown through manage.
        connect.onConnect(this, connections, this.dialog.getSelectedConnection(), this.dialog.getUsername(), this.dialog.getPassword());
    }

    public void onCancel(ConnectDialog dialog) {
        this.dialog.close();
        connect.onCancel(this);
    }

    public void onConnectionAdded(ConnectionSettings settings, ManagerConnection connection) {
        connections.add(connection);
        dialog.setConnections(connections);
    }

    public void onSettingsClosed(ConnectionSettings settings) {
        // nothing to do
    }
}
