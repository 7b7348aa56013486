/*
 * Runs the connect flow for a manager connection. initialize loads the saved state and
 * connections, then shows the settings dialog when there are no connections and the selector
 * otherwise. A confirmed choice is saved and turned into a ManagerConfiguration on the management
 * service. Three operations then run in order, each started from the previous one's success
 * callback: sessionOperation, then startOperation, whose AccountContext is kept in pendingResult,
 * then stopOperation, whose statistics complete the call to the listener. A failure closes the
 * service and shows the dialogs again.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.connect;

import com.elrorio.inet.mft.ServerStatistics;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.ConnectionState;
import com.elrorio.inet.mft.subsystems.gui.ConnectionStore;
import com.elrorio.inet.mft.subsystems.gui.menu.settings.connections.ConnectionSettings;
import com.elrorio.inet.mft.subsystems.gui.menu.settings.connections.ConnectionSettingsListener;
import com.elrorio.inet.mft.subsystems.gui.operation.ConfigurationListener;
import com.elrorio.inet.mft.subsystems.gui.operation.GetServerStatisticsOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.LoadServerConfigurationOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.OpenDomainOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.ServerConfigurationCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.StatisticsViewerListener;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.subsystems.management.ManagerConnection;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.io.DataFile;

import java.awt.Component;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Presenter for the connection dialog.
 */
public class ConnectionPresenter implements ConnectionActions,
        ConnectionSettingsListener, ConfigurationListener, ServerConfigurationCallback, StatisticsViewerListener {

    protected final DataFile<ConnectionState> stateFile;
    /**
     * Used in place of the saved state whenever stateFile cannot be read.
     */
    protected final ConnectionState defaultState;
    protected final ConnectionStore connectionStore;
    /**
     * Receives each configuration handed to the management service; write failures are ignored.
     */
    protected final DataFile<ManagerConfiguration> configFile;
    protected final ConnectionSelector connectionSelector;
    protected final ConnectionSettings connectionSettings;
    protected final OpenDomainOperation sessionOperation;
    protected final LoadServerConfigurationOperation startOperation;
    protected final GetServerStatisticsOperation stopOperation;

    /**
     * The same set object is handed to the selector and settings dialogs. It stays null until
     * loadConnections or onConnect sets it.
     */
    protected Set<ManagerConnection> connections;
    protected ConnectionState state;
    protected ConnectListener listener;
    protected ManagementService managementService;
    protected ManagerConnection selectedConnection;
    /**
     * Holds the AccountContext from startOperation until stopOperation's statistics arrive. It is
     * cleared when passed on or on cancel.
     */
    protected AccountContext pendingResult;

    public static ConnectionPresenter create(Component parent, ClipboardContextMenu clipboardContextMenu, DataFile<ConnectionState> stateFile, ConnectionState defaultState, ConnectionStore connectionStore, DataFile<ManagerConfiguration> configFile) {
        return new ConnectionPresenter(stateFile, defaultState, connectionStore, configFile, ConnectionSelector.create(parent, clipboardContextMenu), ConnectionSettings.create(parent, clipboardContextMenu), OpenDomainOperation.create(parent), LoadServerConfigurationOperation.create(parent), GetServerStatisticsOperation.create(parent));
    }

    public ConnectionPresenter(DataFile<ConnectionState> stateFile, ConnectionState defaultState, ConnectionStore connectionStore, DataFile<ManagerConfiguration> configFile, ConnectionSelector connectionSelector, ConnectionSettings connectionSettings, OpenDomainOperation sessionOperation, LoadServerConfigurationOperation startOperation, GetServerStatisticsOperation stopOperation) {
        Checks.requireNonNull(stateFile);
        this.stateFile = stateFile;
        Checks.requireNonNull(defaultState);
        this.defaultState = defaultState;
        Checks.requireNonNull(connectionStore);
        this.connectionStore = connectionStore;
        Checks.requireNonNull(configFile);
        this.configFile = configFile;
        Checks.requireNonNull(connectionSelector);
        this.connectionSelector = connectionSelector;
        Checks.requireNonNull(connectionSettings);
        this.connectionSettings = connectionSettings;
        Checks.requireNonNull(sessionOperation);
        this.sessionOperation = sessionOperation;
        Checks.requireNonNull(startOperation);
        this.startOperation = startOperation;
        Checks.requireNonNull(stopOperation);
        this.stopOperation = stopOperation;
    }

    /**
     * The listener and service must be set first, because refresh may show a dialog whose
     * callbacks use both.
     */
    public void initialize(ConnectListener listener, ManagementService managementService) {
        Checks.requireNonNull(listener);
        this.listener = listener;
        Checks.requireNonNull(managementService);
        this.managementService = managementService;
        loadState();
        refresh();
    }

    /**
     * Credentials are applied before the session starts, so sessionOperation runs with the chosen
     * configuration.
     */
    public void onConnect(ConnectionSelector selector, Set<ManagerConnection> connections, ManagerConnection selectedConnection, String username, String password) {
        this.connections = connections;
        this.selectedConnection = selectedConnection;
        saveConnections();
        applyCredentials(username, password);
        sessionOperation.start(this, managementService);
    }

    public void onCancel(ConnectionSelector selector) {
        pendingResult = null;
        listener.onCancelled(this);
    }

    /**
     * A connection created in the settings dialog is connected to at once with its stored
     * credentials, and its name becomes the remembered state name.
     */
    public void onConnectionAdded(ConnectionSettings settings, ManagerConnection connection) {
        selectedConnection = connection;
        addConnection();
        renameSelected();
        applyConnection();
        sessionOperation.start(this, managementService);
    }

    public void onSettingsClosed(ConnectionSettings settings) {
    }

    public void onSuccess(OpenDomainOperation op) {
        // This is the second step of the chain; each step's failure callback goes to reset.
        startOperation.execute(this, managementService);
    }

    public void onFailure(OpenDomainOperation op) {
        reset();
    }

    /**
     * Keeps the account context so it can be passed on together with the statistics in the last
     * step.
     */
    public void onSuccess(LoadServerConfigurationOperation op, AccountContext result) {
        pendingResult = result;
        stopOperation.execute(this, managementService);
    }

    public void onFailure(LoadServerConfigurationOperation op) {
        reset();
    }

    public void onSucceeded(GetServerStatisticsOperation op, ServerStatistics result) {
        // Cleared before notifying, so a later flow does not start with a stale context.
        AccountContext accountContext = pendingResult;
        pendingResult = null;
        listener.onConnected(this, selectedConnection, accountContext, result);
    }

    public void onFinished(GetServerStatisticsOperation op) {
        // Closes the service and reopens the dialog, as the failure callbacks of the earlier steps
        // do.
        reset();
    }

    /**
     * Chooses the dialog from the freshly loaded set. An empty set, including one left by a failed
     * load, opens the settings dialog so a connection can be created. Otherwise the selector
     * opens, asking for credentials when state.prompt is true.
     */
    protected void refresh() {
        loadConnections();
        if (connections.isEmpty()) {
            connectionSettings.show(this, connections);
        } else {
            connectionSelector.show(this, connections, state.prompt);
        }
    }

    protected void loadState() {
        try {
            // Any read failure, not just a missing file, falls back to defaultState.
            state = stateFile.read();
        } catch (Exception e) {
            state = defaultState;
        }
    }

    protected void loadConnections() {
        try {
            connections = connectionStore.getConnections();
        } catch (Exception e) {
            // An empty set here sends refresh to the settings dialog.
            connections = new LinkedHashSet<ManagerConnection>();
        }
    }

    /**
     * Shared fallback for every failed step: close the service, then show the settings or selector
     * dialog again.
     */
    protected void reset() {
        closeService();
        refresh();
    }

    protected void closeService() {
        managementService.close();
    }

    protected void addConnection() {
        connections.add(selectedConnection);
        saveConnections();
    }

    protected void renameSelected() {
        // Keeps prompt and autoConnect and only swaps the name. For example, state (old, true,
        // false) plus a connection named main becomes (main, true, false).
        state = new ConnectionState(selectedConnection.getName(), state.prompt, state.autoConnect);
        saveState();
    }

    protected void applyCredentials(String username, String password) {
        // With state.prompt true, the typed username and password are used. With it false, they
        // are ignored and the connection's stored ones are sent.
        ManagerConfiguration configuration = new ManagerConfiguration(selectedConnection.getHost(), selectedConnection.getPort(), selectedConnection.getTimeout(), state.prompt ? username : selectedConnection.getUsername(), state.prompt ? password : selectedConnection.getPassword());
        managementService.setConfiguration(configuration);
        saveConfiguration(configuration);
    }

    protected void applyConnection() {
        // Uses the stored credentials, unlike applyCredentials.
        ManagerConfiguration configuration = new ManagerConfiguration(selectedConnection.getHost(), selectedConnection.getPort(), selectedConnection.getTimeout(), selectedConnection.getUsername(), selectedConnection.getPassword());
        managementService.setConfiguration(configuration);
        saveConfiguration(configuration);
    }

    protected void saveConfiguration(ManagerConfiguration configuration) {
        try {
            // Errors are swallowed here and in the other save methods, so the files may lag behind
            // the in-memory state without any notice.
            configFile.write(configuration);
        } catch (Exception e) {
            // ignored
        }
    }

    protected void saveConnections() {
        try {
            connectionStore.setConnections(connections);
        } catch (Exception e) {
            // ignored
        }
    }

    protected void saveState() {
        try {
            stateFile.write(state);
        } catch (Exception e) {
            // ignored
        }
    }
}
