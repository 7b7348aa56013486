/*
 * Variant of ConnectionPresenter whose initialize starts the session right away, with no dialog.
 * It stores the listener and service and loads state and connections, then hands control to the
 * inherited operation chain. If a step fails, the inherited reset closes the service and shows the
 * settings or selector dialog.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.connect;

import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.subsystems.gui.ConnectionState;
import com.elrorio.inet.mft.subsystems.gui.ConnectionStore;
import com.elrorio.inet.mft.subsystems.gui.menu.settings.connections.ConnectionSettings;
import com.elrorio.inet.mft.subsystems.gui.operation.GetServerStatisticsOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.LoadServerConfigurationOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.OpenDomainOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.io.DataFile;

import java.awt.Component;

public class SavedConnectPresenter extends ConnectionPresenter {

    public static SavedConnectPresenter create(Component parent, ClipboardContextMenu clipboardContextMenu, DataFile<ConnectionState> stateFile, ConnectionState defaultState, ConnectionStore connectionStore, DataFile<ManagerConfiguration> configFile) {
        return new SavedConnectPresenter(stateFile, defaultState, connectionStore, configFile, ConnectionSelector.create(parent, clipboardContextMenu), ConnectionSettings.create(parent, clipboardContextMenu), OpenDomainOperation.create(parent), LoadServerConfigurationOperation.create(parent), GetServerStatisticsOperation.create(parent));
    }

    public SavedConnectPresenter(DataFile<ConnectionState> stateFile, ConnectionState defaultState, ConnectionStore connectionStore, DataFile<ManagerConfiguration> configFile, ConnectionSelector connectionSelector, ConnectionSettings connectionSettings, OpenDomainOperation sessionOperation, LoadServerConfigurationOperation startOperation, GetServerStatisticsOperation stopOperation) {
        super(stateFile, defaultState, connectionStore, configFile, connectionSelector, connectionSettings, sessionOperation, startOperation, stopOperation);
    }

    @Override
    public void initialize(ConnectListener listener, ManagementService managementService) {
        Checks.requireNonNull(listener);
        this.listener = listener;
        Checks.requireNonNull(managementService);
        this.managementService = managementService;
        // State is loaded so that state.prompt is set if a failure leads refresh to show the
        // selector.
        loadState();
        loadConnections();
        sessionOperation.start(this, this.managementService);
    }
}
