/*
 * Central presenter for the main window: it turns view events into dialogs and remote operations,
 * and receives their callbacks. It holds the latest statistics for each domain and a log buffer
 * for each domain, both keyed by domain name and shown through the view, the log view and the
 * details presenter. The constructor only stores collaborators. initialize must run before any
 * event, because it supplies the session, management service and heartbeat that every handler
 * passes on. Connecting fills the state and starts the heartbeat; each beat then replaces the
 * statistics and appends to the logs. Disconnecting clears it all again.
 */
package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.ServerStatistics;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainActionListener;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainController;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.StatisticsConsumer;
import com.elrorio.inet.mft.subsystems.gui.menu.about.AboutPresenter;
import com.elrorio.inet.mft.subsystems.gui.menu.connect.ConnectionPresenter;
import com.elrorio.inet.mft.subsystems.gui.menu.connect.ConnectListener;
import com.elrorio.inet.mft.subsystems.gui.menu.connect.DirectConnectPresenter;
import com.elrorio.inet.mft.subsystems.gui.menu.connect.SavedConnectPresenter;
import com.elrorio.inet.mft.subsystems.gui.menu.help.HelpLauncher;
import com.elrorio.inet.mft.subsystems.gui.menu.keymanager.KeyManagerCoordinator;
import com.elrorio.inet.mft.subsystems.gui.menu.newdomain.NewDomainDialog;
import com.elrorio.inet.mft.subsystems.gui.menu.newdomain.NewDomainListener;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.ServerSettingsDialog;
import com.elrorio.inet.mft.subsystems.gui.menu.settings.SettingsChain;
import com.elrorio.inet.mft.subsystems.gui.operation.ConnectionListener;
import com.elrorio.inet.mft.subsystems.gui.operation.DeleteDomainOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.DomainDescriptorListener;
import com.elrorio.inet.mft.subsystems.gui.operation.DomainStarter;
import com.elrorio.inet.mft.subsystems.gui.operation.DomainStatisticsListener;
import com.elrorio.inet.mft.subsystems.gui.operation.PauseDomainListener;
import com.elrorio.inet.mft.subsystems.gui.operation.DomainStatisticsListener3;
import com.elrorio.inet.mft.subsystems.gui.operation.LoadDomainOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.PauseAllDomainsOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.PauseDomainOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.ReportListener;
import com.elrorio.inet.mft.subsystems.gui.operation.ResourceTaskListener;
import com.elrorio.inet.mft.subsystems.gui.operation.ResumeDomainListener;
import com.elrorio.inet.mft.subsystems.gui.operation.ResumeDomainTask;
import com.elrorio.inet.mft.subsystems.gui.operation.ResumeDomainsTask;
import com.elrorio.inet.mft.subsystems.gui.operation.StartDomainsListener;
import com.elrorio.inet.mft.subsystems.gui.operation.StartDomainsTask;
import com.elrorio.inet.mft.subsystems.gui.operation.StopAllDomainsOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.StopDomainOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.StringCallback;
import com.elrorio.inet.mft.subsystems.management.HeartBeat;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.subsystems.management.ManagerConnection;
import com.elrorio.util.Checks;
import com.elrorio.util.SizeUnit;
import com.elrorio.util.WrapperException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MainPresenter
        implements MainViewListener, ConfirmationDialogs.Listener, ConnectListener,
         HeartBeat.Listener, NewDomainListener, StartDomainsListener, ReportListener, ResourceTaskListener,
        ConnectionListener, DomainStatisticsListener3, DomainStatisticsListener,
        PauseDomainListener, ResumeDomainListener, StringCallback,
        DomainDescriptorListener, DomainActionListener, StatisticsConsumer {

    /**
     * Capacity passed to each per-domain DelimitedBuffer when it is created.
     */
    private static final int MAX_LOG_LINES = 10000;

    private final String applicationVersion;
    private final MainView view;
    private final ConfirmationDialogs mainWindow;
    private final DirectConnectPresenter connectDialog;
    private final ConnectionPresenter connectRequest;
    private final SavedConnectPresenter connectCancel;
    private final SettingsChain settingsDialog;
    private final NewDomainDialog newDomainDialog;
    private final StartDomainsTask domainTools;
    private final StopAllDomainsOperation serviceTools;
    private final PauseAllDomainsOperation logTools;
    private final ResumeDomainsTask statusAction;
    private final KeyManagerCoordinator keyManager;
    private final ServerSettingsDialog serverSettings;
    private final HelpLauncher helpMenu;
    private final AboutPresenter aboutDialog;
    private final DomainStarter startDomainAction;
    private final StopDomainOperation stopDomainAction;
    private final PauseDomainOperation deleteDomainAction;
    private final ResumeDomainTask editDomainAction;
    private final DeleteDomainOperation domainActionHandler;
    private final LoadDomainOperation disableDomainAction;
    private final DomainPresenter domainDetails;
    private final DomainController domainLogView;

    /**
     * Replaced wholesale on connect and on each heartbeat, so a domain missing from the latest
     * server list drops out. Single entries are overwritten by operation callbacks.
     */
    private final Map<String, DomainStatistics> domainStatsByName;
    /**
     * Unlike the statistics map, these buffers are not rebuilt on each heartbeat: they keep
     * building across beats, are emptied on disconnect and lose an entry when its domain is
     * deleted.
     */
    private final Map<String, DelimitedBuffer> logsByDomain;

    /**
     * These three stay null until initialize runs.
     */
    private DomainHost session;
    private ManagementService managementService;
    private HeartBeat heartBeat;
    private ManagerConnection connection;
    /**
     * Null before the first connection and again after a disconnect.
     */
    private AccountContext serverInfo;
    /**
     * Set after a new domain is created so that the next successful start also loads that domain's
     * details. It is cleared only in the DomainStarter success callback.
     */
    private boolean pendingDomainCreated;

    public MainPresenter(String applicationVersion, MainView view, ConfirmationDialogs mainWindow, DirectConnectPresenter connectDialog, ConnectionPresenter connectRequest, SavedConnectPresenter connectCancel, SettingsChain settingsDialog, NewDomainDialog newDomainDialog, StartDomainsTask domainTools, StopAllDomainsOperation serviceTools, PauseAllDomainsOperation logTools, ResumeDomainsTask statusAction, KeyManagerCoordinator keyManager, ServerSettingsDialog serverSettings, HelpLauncher helpMenu, AboutPresenter aboutDialog, DomainStarter startDomainAction, StopDomainOperation stopDomainAction, PauseDomainOperation deleteDomainAction, ResumeDomainTask editDomainAction, DeleteDomainOperation domainActionHandler, LoadDomainOperation disableDomainAction, DomainPresenter domainDetails, DomainController domainLogView) {
        Checks.checkNotNull((Object) applicationVersion);
        this.applicationVersion = applicationVersion;
        Checks.checkNotNull(view);
        this.view = view;
        Checks.checkNotNull(mainWindow);
        this.mainWindow = mainWindow;
        Checks.checkNotNull(connectDialog);
        this.connectDialog = connectDialog;
        Checks.checkNotNull(connectRequest);
        this.connectRequest = connectRequest;
        Checks.checkNotNull(connectCancel);
        this.connectCancel = connectCancel;
        Checks.checkNotNull(settingsDialog);
        this.settingsDialog = settingsDialog;
        Checks.checkNotNull(newDomainDialog);
        this.newDomainDialog = newDomainDialog;
        Checks.checkNotNull(domainTools);
        this.domainTools = domainTools;
        Checks.checkNotNull(serviceTools);
        this.serviceTools = serviceTools;
        Checks.checkNotNull(logTools);
        this.logTools = logTools;
        Checks.checkNotNull(statusAction);
        this.statusAction = statusAction;
        Checks.checkNotNull(keyManager);
        this.keyManager = keyManager;
        Checks.checkNotNull(serverSettings);
        this.serverSettings = serverSettings;
        Checks.checkNotNull(helpMenu);
        this.helpMenu = helpMenu;
        Checks.checkNotNull(aboutDialog);
        this.aboutDialog = aboutDialog;
        Checks.checkNotNull(startDomainAction);
        this.startDomainAction = startDomainAction;
        Checks.checkNotNull(stopDomainAction);
        this.stopDomainAction = stopDomainAction;
        Checks.checkNotNull(deleteDomainAction);
        this.deleteDomainAction = deleteDomainAction;
        Checks.checkNotNull(editDomainAction);
        this.editDomainAction = editDomainAction;
        Checks.checkNotNull(domainActionHandler);
        this.domainActionHandler = domainActionHandler;
        Checks.checkNotNull(disableDomainAction);
        this.disableDomainAction = disableDomainAction;
        Checks.checkNotNull(domainDetails);
        this.domainDetails = domainDetails;
        Checks.checkNotNull(domainLogView);
        this.domainLogView = domainLogView;
        this.domainStatsByName = new HashMap<String, DomainStatistics>();
        this.logsByDomain = new HashMap<String, DelimitedBuffer>();
    }

    public void initialize(DomainHost session, ManagementService service, HeartBeat heartBeat) {
        Checks.checkNotNull(session);
        this.session = session;
        Checks.checkNotNull(service);
        this.managementService = service;
        Checks.checkNotNull(heartBeat);
        this.heartBeat = heartBeat;

        // The view listener and the direct-connect dialog are registered only after the fields
        // above are set, because their callbacks use those fields.
        view.setListener(this);
        connectDialog.initialize(this, managementService);
    }

    public void startDomain(String domainName) {
        startDomainAction.startDomain(this, managementService, domainName);
    }

    public void stopDomain(String domainName) {
        stopDomainAction.start(this, managementService, domainName);
    }

    public void deleteDomain(String domainName) {
        deleteDomainAction.start(this, managementService, domainName);
    }

    public void editDomain(String domainName) {
        editDomainAction.loadStatistics(this, managementService, domainName);
    }

    /**
     * Either value may be null when no data has been stored for that name; both are passed on as
     * they are.
     */
    public void viewDomainLog(String domainName) {
        DomainStatistics statistics = domainStatsByName.get(domainName);
        DelimitedBuffer logBuffer = logsByDomain.get(domainName);
        domainLogView.initialize(this, managementService, domainName, statistics, logBuffer);
    }

    /**
     * Shows the new-domain dialog and gives it the names of the domains currently known.
     */
    public void refreshDomains() {
        newDomainDialog.show(this, managementService, serverInfo, domainStatsByName.keySet());
    }

    public void disableDomain(String domainName) {
        disableDomainAction.start(this, managementService, domainName);
    }

    /**
     * Despite the method name, this opens the delete-domain confirmation. If the user confirms,
     * onDomainAction runs the DeleteDomainOperation.
     */
    public void openDomain(String domainName) {
        mainWindow.confirmDeleteDomain(this, domainName);
    }

    public void onViewClosing(MainView view) {
        mainWindow.confirmExit(this);
    }

    public void onConnectRequested(MainView view) {
        connectRequest.initialize(this, managementService);
    }

    public void onDisconnectRequested(MainView view) {
        mainWindow.confirmDisconnect(this);
    }

    public void onStatisticsRequested(MainView view) {
        connectCancel.initialize(this, managementService);
    }

    /**
     * Starts the settings chain with the session.
     */
    public void onHelpRequested(MainView view) {
        settingsDialog.start(session);
    }

    /**
     * These four menu handlers start the bulk start, stop, pause and resume tasks. Their
     * completion callbacks below take no action.
     */
    public void onNewDomainRequested(MainView view) {
        domainTools.startDomains(this, managementService);
    }

    public void onImportRequested(MainView view) {
        serviceTools.start(this, managementService);
    }

    public void onExportRequested(MainView view) {
        logTools.start(this, managementService);
    }

    public void onSettingsRequested(MainView view) {
        statusAction.resumeDomains(this, managementService);
    }

    public void onKeyManagerRequested(MainView view) {
        keyManager.open(managementService, serverInfo);
    }

    public void onServerSettingsRequested(MainView view) {
        serverSettings.show(managementService, session, serverInfo);
    }

    public void onHelpMenuRequested(MainView view) {
        helpMenu.open(session);
    }

    public void onAboutRequested(MainView view) {
        aboutDialog.load(session);
    }

    /**
     * Used memory is the JVM's allocated heap minus its free part; the total shown is the heap
     * limit from maxMemory. Both byte counts are converted by SizeUnit.
     */
    public void onMemoryRequested(MainView view) {
        Runtime runtime = Runtime.getRuntime();
        long used = SizeUnit.BYTES.toMegaBytes(runtime.totalMemory() - runtime.freeMemory());
        long total = SizeUnit.BYTES.toMegaBytes(runtime.maxMemory());
        this.view.showMemoryUsage(used, total);
    }

    /**
     * The heartbeat is stopped and the service closed before the view and the cached state are
     * cleared.
     */
    public void onDisconnected(ConfirmationDialogs mainWindow) {
        disconnect();
        view.clearConnection();
        view.clearDomains();
        serverInfo = null;
        logsByDomain.clear();
        domainStatsByName.clear();
    }

    public void onConnecting(ConfirmationDialogs mainWindow) {
    }

    /**
     * Disconnects first so the heartbeat and service are shut down, then ends the JVM with status
     * 0.
     */
    public void onExit(ConfirmationDialogs mainWindow) {
        disconnect();
        System.exit(0);
    }

    public void onLoggedOut(ConfirmationDialogs mainWindow) {
    }

    public void onDomainAction(ConfirmationDialogs mainWindow, String domain) {
        domainActionHandler.execute(this, managementService, domain);
    }

    public void onShutdown(ConfirmationDialogs mainWindow) {
    }

    /**
     * The statistics map is replaced before the logs are appended and the views refreshed, so
     * every consumer sees the same latest snapshot.
     */
    public void onHeartBeat(HeartBeat heartBeat, ServerStatistics stats) {
        List<DomainStatistics> list = stats.getDomainStatistics();
        replaceDomainStatistics(list);
        updateDomainLogs(list);
        view.showStatistics(stats);
        domainLogView.updateStatistics(domainStatsByName);
        domainDetails.updateState(domainStatsByName);
    }

    /**
     * A null connection keeps the one stored earlier, which is what showConnection then displays.
     */
    public void onConnected(ConnectionPresenter presenter, ManagerConnection connection, AccountContext serverInfo, ServerStatistics stats) {
        if (connection != null) {
            this.connection = connection;
        }
        this.serverInfo = serverInfo;
        // Compares the two version strings exactly and only warns when they differ; the connection
        // carries on either way.
        if (!applicationVersion.equals(this.serverInfo.getServerInfo().getVersion())) {
            mainWindow.showVersionMismatch(applicationVersion, this.serverInfo.getServerInfo().getVersion());
        }
        List<DomainStatistics> list = stats.getDomainStatistics();
        replaceDomainStatistics(list);
        updateDomainLogs(list);
        view.showConnection(this.connection);
        view.showServerInfo(this.serverInfo.getServerInfo());
        view.showStatistics(stats);
        // The heartbeat starts only after the initial statistics have been loaded and shown.
        startHeartBeat();

        // When the server reports no domains, the new-domain dialog opens with an empty list of
        // existing names.
        if (list.isEmpty()) newDomainDialog.show(this, managementService, this.serverInfo, new LinkedList<String>());
    }

    public void onCancelled(ConnectionPresenter presenter) {
    }

    /**
     * Stops the heartbeat that reported the error; no further updates arrive until it is started
     * again.
     */
    public void onError(HeartBeat heartBeat, Exception e) {
        heartBeat.stop();
    }

    /**
     * The domain is recorded locally before the start request: it is marked in the server info,
     * given empty statistics, seeded with a log buffer and added to the view. The flag is set
     * before startDomain so that the success callback chains a details load for it.
     */
    public void onDomainCreated(NewDomainDialog dialog, DomainDescriptor domain) {
        markDomainSet(domain);
        String domainName = domain.getName();
        DomainStatistics statistics = new DomainStatistics(domainName);
        domainStatsByName.put(statistics.getDomainName(), statistics);
        DelimitedBuffer logBuffer = new DelimitedBuffer(MAX_LOG_LINES);
        logBuffer.append(statistics.getLog());
        logsByDomain.put(statistics.getDomainName(), logBuffer);
        view.addDomain(statistics);
        pendingDomainCreated = true;
        startDomainAction.startDomain(this, managementService, domainName);
    }

    public void onNewDomainCancelled(NewDomainDialog dialog) {
    }

    public void onSuccess(StartDomainsTask tools) {
    }

    public void onFailure(StartDomainsTask tools) {
    }

    public void onSuccess(StopAllDomainsOperation tools) {
    }

    public void onFailure(StopAllDomainsOperation tools) {
    }

    public void onComplete(PauseAllDomainsOperation tools) {
    }

    public void onCancel(PauseAllDomainsOperation tools) {
    }

    public void onStarted(ResumeDomainsTask tools) {
    }

    public void onStopped(ResumeDomainsTask tools) {
    }

    /**
     * Stores the returned statistics. If a domain was just created, also starts the
     * LoadDomainOperation for it, whose success opens the details presenter.
     */
    public void onSuccess(DomainStarter operation, DomainStatistics domain) {
        storeDomainStatistics(domain);
        if (pendingDomainCreated) {
            pendingDomainCreated = false;
            disableDomainAction.start(this, managementService, domain.getDomainName());
        }
    }

    public void onFailure(DomainStarter operation) {
    }

    public void onSuccess(StopDomainOperation operation, DomainStatistics domain) {
        storeDomainStatistics(domain);
    }

    public void onFailure(StopDomainOperation operation) {
    }

    public void done(PauseDomainOperation operation, DomainStatistics domain) {
        storeDomainStatistics(domain);
    }

    public void cancelled(PauseDomainOperation operation) {
    }

    public void onSuccess(ResumeDomainTask operation, DomainStatistics domain) {
        storeDomainStatistics(domain);
    }

    public void onFailure(ResumeDomainTask operation) {
    }

    /**
     * Removes the domain from both maps, from the view and from the server info's domain list.
     */
    public void onSuccess(DeleteDomainOperation operation, String domain) {
        domainStatsByName.remove(domain);
        logsByDomain.remove(domain);
        view.removeDomain(domain);
        serverInfo.getDomains().remove(domain);
    }

    public void onFailure(DeleteDomainOperation operation) {
    }

    /**
     * Opens the details presenter with the loaded descriptor and whatever statistics and log
     * buffer are stored under its name; either may be null.
     */
    public void onSuccess(LoadDomainOperation operation, DomainDescriptor details) {
        String domain = details.getName();
        DomainStatistics statistics = domainStatsByName.get(domain);
        DelimitedBuffer logBuffer = logsByDomain.get(domain);
        domainDetails.initialize(this, managementService, session, serverInfo, details, statistics, logBuffer);
    }

    public void onFailure(LoadDomainOperation operation) {
    }

    public void statisticsUpdated(DomainStatistics domainStatistics) {
        storeDomainStatistics(domainStatistics);
    }

    /**
     * Used by both disconnect and exit. It stops the heartbeat before closing the service it
     * polls.
     */
    private void disconnect() {
        heartBeat.stop();
        managementService.close();
    }

    /**
     * Overwrites any existing entry for that name and pushes the change to that domain's row in
     * the view.
     */
    private void storeDomainStatistics(DomainStatistics statistics) {
        domainStatsByName.put(statistics.getDomainName(), statistics);
        view.updateDomain(statistics);
    }

    private void replaceDomainStatistics(List<DomainStatistics> list) {
        domainStatsByName.clear();
        for (DomainStatistics stats : list) {
            domainStatsByName.put(stats.getDomainName(), stats);
        }
    }

    /**
     * Creates a buffer the first time a domain name appears, then appends that domain's log from
     * the current statistics.
     */
    private void updateDomainLogs(List<DomainStatistics> list) {
        DelimitedBuffer logBuffer;
        for (DomainStatistics stats : list) {
            String domainName = stats.getDomainName();
            logBuffer = logsByDomain.get(domainName);
            if (logBuffer == null) {
                logBuffer = new DelimitedBuffer(MAX_LOG_LINES);
                logsByDomain.put(domainName, logBuffer);
            }
            logBuffer.append(stats.getLog());
        }
    }

    /**
     * Any exception from starting the heartbeat is caught and dropped, so the connection stays
     * open without periodic updates.
     */
    private void startHeartBeat() {
        try {
            heartBeat.start(managementService);
        } catch (Exception e) {
            // start failures are ignored
        }
    }

    /**
     * Sets the new domain's entry in the server info's domain list to true.
     */
    private void markDomainSet(DomainDescriptor domain) {
        serverInfo.getDomains().set(domain.getName(), true);
    }

}
