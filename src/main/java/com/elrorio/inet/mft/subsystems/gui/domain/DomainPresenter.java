/*
 * Builds and runs the dialog that manages one domain. The static factory assembles a frame, four
 * domain operations and twenty-three subcomponents. In each subcomponent, one store object is
 * shared by a listener registered on the frame and the presenter that edits it. After initialize
 * supplies the service, contexts, descriptor and statistics, the subcomponents start one after
 * another from a queue, and the frame receives this presenter only when the last one reports
 * finished. Later statistics maps are filtered by the domain name and pushed to the frame and to
 * every subcomponent, while the frame-taking methods forward to the start, stop, pause and resume
 * operations.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DelimitedBuffer;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.DomainState;
import com.elrorio.inet.mft.subsystems.gui.domain.as2.AS2DomainController;
import com.elrorio.inet.mft.subsystems.gui.domain.as2.MessageListView;
import com.elrorio.inet.mft.subsystems.gui.domain.as2.MessageListViewListener;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.AuthTypePanel;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.AuthenticationPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.AuthenticationPanelCoordinator;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.AuthenticationTab;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.PhoneFactorPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.PhoneSettingsPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.WebSsoPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.WebSsoSettingsPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.custom.CustomAuthenticationPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.custom.CustomAuthenticationStore;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.db.DbAuthenticationPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.db.DbAuthenticationStore;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.dbquery.DbQueryAuthenticationPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.dbquery.DbQueryAuthenticationStore;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.domain.AccountAuthenticationPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.domain.AccountAuthenticationPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldap.LdapAuthenticationPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldap.LdapAuthenticationView;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldapquery.LdapQueryController;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldapquery.LdapQueryForm;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.none.NoneAuthenticationPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.none.NoneAuthenticationStore;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.ntlm.NtlmAuthenticationPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.ntlm.NtlmAuthenticationStore;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.openid.OpenIdAuthenticationPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.openid.OpenIdAuthenticationStore;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.pam.PamAuthenticationPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.pam.PamAuthenticationStore;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.phonefactor.PhoneFactorPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.phonefactor.PhoneFactorStore;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.saml.SamlAuthenticationPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.saml.SamlAuthenticationStore;
import com.elrorio.inet.mft.subsystems.gui.domain.bannedfiles.BannedFilesDomain;
import com.elrorio.inet.mft.subsystems.gui.domain.bannedfiles.BannedFilesListener;
import com.elrorio.inet.mft.subsystems.gui.domain.bannedfiles.BannedFilesStore;
import com.elrorio.inet.mft.subsystems.gui.domain.compliance.CompliancePage;
import com.elrorio.inet.mft.subsystems.gui.domain.compliance.ComplianceStore;
import com.elrorio.inet.mft.subsystems.gui.domain.compliance.PasswordComplianceController;
import com.elrorio.inet.mft.subsystems.gui.domain.connections.ConnectionLimitsController;
import com.elrorio.inet.mft.subsystems.gui.domain.connections.ConnectionStore;
import com.elrorio.inet.mft.subsystems.gui.domain.connections.ConnectionsPage;
import com.elrorio.inet.mft.subsystems.gui.domain.contacts.ContactsDomain;
import com.elrorio.inet.mft.subsystems.gui.domain.contacts.ContactsFrameListener;
import com.elrorio.inet.mft.subsystems.gui.domain.contacts.ContactsPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.datastore.DatastoreDomain;
import com.elrorio.inet.mft.subsystems.gui.domain.datastore.DatastoreIconPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.datastore.DatastorePanel;
import com.elrorio.inet.mft.subsystems.gui.domain.datastore.db.DbPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.datastore.db.DbStore;
import com.elrorio.inet.mft.subsystems.gui.domain.datastore.file.FilePresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.datastore.file.FileStore;
import com.elrorio.inet.mft.subsystems.gui.domain.datastore.filerecord.FileRecordPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.datastore.filerecord.FileRecordStore;
import com.elrorio.inet.mft.subsystems.gui.domain.description.DescriptionDomain;
import com.elrorio.inet.mft.subsystems.gui.domain.description.DescriptionListener;
import com.elrorio.inet.mft.subsystems.gui.domain.description.DescriptionStore;
import com.elrorio.inet.mft.subsystems.gui.domain.dlp.DlpDomain;
import com.elrorio.inet.mft.subsystems.gui.domain.dlp.DlpPage;
import com.elrorio.inet.mft.subsystems.gui.domain.dlp.DlpRuleRegistry;
import com.elrorio.inet.mft.subsystems.gui.domain.drectorymonitors.DirectoryMonitorListPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.drectorymonitors.DirectoryMonitorPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.drectorymonitors.DirectoryMonitorStore;
import com.elrorio.inet.mft.subsystems.gui.domain.drectorymonitors.DirectoryMonitorTab;
import com.elrorio.inet.mft.subsystems.gui.domain.drectorymonitors.DirectoryMonitorsDomain;
import com.elrorio.inet.mft.subsystems.gui.domain.drectorymonitors.DirectoryMonitorsStore;
import com.elrorio.inet.mft.subsystems.gui.domain.dropzones.DropZoneListener;
import com.elrorio.inet.mft.subsystems.gui.domain.dropzones.DropZoneStore;
import com.elrorio.inet.mft.subsystems.gui.domain.dropzones.DropZonesDomain;
import com.elrorio.inet.mft.subsystems.gui.domain.groups.GroupStore;
import com.elrorio.inet.mft.subsystems.gui.domain.groups.GroupsDomain;
import com.elrorio.inet.mft.subsystems.gui.domain.groups.GroupsListener;
import com.elrorio.inet.mft.subsystems.gui.domain.ipaccess.IpAccessDomain;
import com.elrorio.inet.mft.subsystems.gui.domain.ipaccess.IpAccessListener;
import com.elrorio.inet.mft.subsystems.gui.domain.ipaccess.IpAccessStore;
import com.elrorio.inet.mft.subsystems.gui.domain.logging.LogEntry;
import com.elrorio.inet.mft.subsystems.gui.domain.logging.LogLevelPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.logging.LogLevelStore;
import com.elrorio.inet.mft.subsystems.gui.domain.logging.LogServiceDomain;
import com.elrorio.inet.mft.subsystems.gui.domain.logging.LogSettingsStore;
import com.elrorio.inet.mft.subsystems.gui.domain.logging.LogSinks;
import com.elrorio.inet.mft.subsystems.gui.domain.logging.LoggingComponents;
import com.elrorio.inet.mft.subsystems.gui.domain.logging.LoggingDomainListener;
import com.elrorio.inet.mft.subsystems.gui.domain.logging.LoggingPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.logging.PagedTextPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.logging.ServerLogStore;
import com.elrorio.inet.mft.subsystems.gui.domain.logging.SyslogSettingsPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.logging.SyslogSettingsStore;
import com.elrorio.inet.mft.subsystems.gui.domain.logging.db.DbLogStore;
import com.elrorio.inet.mft.subsystems.gui.domain.logging.db.LogDbPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.logging.file.FileLogStore;
import com.elrorio.inet.mft.subsystems.gui.domain.logging.file.LogFilePresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.reports.ReportManagerPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.reports.ReportManagerView;
import com.elrorio.inet.mft.subsystems.gui.domain.reports.ReportsFrameListener;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ReverseProxiesDomain;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ReverseProxyListener;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ReverseProxyStore;
import com.elrorio.inet.mft.subsystems.gui.domain.services.ConfigurationView;
import com.elrorio.inet.mft.subsystems.gui.domain.services.DomainComponentImpl;
import com.elrorio.inet.mft.subsystems.gui.domain.services.DomainConnectionSettings;
import com.elrorio.inet.mft.subsystems.gui.domain.services.FtpSettingsView;
import com.elrorio.inet.mft.subsystems.gui.domain.services.HttpConfigurationView;
import com.elrorio.inet.mft.subsystems.gui.domain.services.HttpConfigurationPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.services.ServiceOptionsPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.services.ServiceSelectionPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.services.ServicesCacheStore;
import com.elrorio.inet.mft.subsystems.gui.domain.services.ServicesListStore;
import com.elrorio.inet.mft.subsystems.gui.domain.services.ServicesListener;
import com.elrorio.inet.mft.subsystems.gui.domain.services.SftpConfigurationPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.services.WebDavConfigurationView;
import com.elrorio.inet.mft.subsystems.gui.domain.services.WebDavConfigurationEditor;
import com.elrorio.inet.mft.subsystems.gui.domain.statistics.StatisticsDomain;
import com.elrorio.inet.mft.subsystems.gui.domain.statistics.StatisticsFrameListener;
import com.elrorio.inet.mft.subsystems.gui.domain.statistics.StatisticsModel;
import com.elrorio.inet.mft.subsystems.gui.domain.statistics.StatisticsStore;
import com.elrorio.inet.mft.subsystems.gui.domain.timeaccess.TimeAccessDomain;
import com.elrorio.inet.mft.subsystems.gui.domain.timeaccess.TimeAccessListener;
import com.elrorio.inet.mft.subsystems.gui.domain.timeaccess.TimeAccessStore;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.PartnerTypePanel;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.TradingPartnerDialog;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.TradingPartnersDomain;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.TriggerPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.TriggerServicePanel;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.TriggerServicePresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.TriggersDomain;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.TriggersListener;
import com.elrorio.inet.mft.subsystems.gui.domain.urlbranding.ThemeListener;
import com.elrorio.inet.mft.subsystems.gui.domain.urlbranding.UrlBrandingPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.urlbranding.UrlBrandingView;
import com.elrorio.inet.mft.subsystems.gui.domain.users.UsersDomain;
import com.elrorio.inet.mft.subsystems.gui.domain.users.UsersEditPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.users.UsersListPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.users.UsersListener;
import com.elrorio.inet.mft.subsystems.gui.domain.users.UsersPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.users.UsersStore;
import com.elrorio.inet.mft.subsystems.gui.operation.AccountInfoLoader;
import com.elrorio.inet.mft.subsystems.gui.operation.DomainStarter;
import com.elrorio.inet.mft.subsystems.gui.operation.DomainStatisticsListener;
import com.elrorio.inet.mft.subsystems.gui.operation.DomainStatisticsListener2;
import com.elrorio.inet.mft.subsystems.gui.operation.DomainStatisticsListener3;
import com.elrorio.inet.mft.subsystems.gui.operation.GetGroupsOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.GetLogSearchesTask;
import com.elrorio.inet.mft.subsystems.gui.operation.LoadDlpRulesOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.PauseDomainOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.ResumeDomainListener;
import com.elrorio.inet.mft.subsystems.gui.operation.ResumeDomainTask;
import com.elrorio.inet.mft.subsystems.gui.operation.StopDomainOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import javax.swing.JDialog;

/**
 * One instance is the callback target for each subcomponent's initialize, for frame.register and
 * for every operation call, so all their results land in the methods below and act on the same
 * fields.
 */
public class DomainPresenter implements DomainComponentListener, ComponentListener, DomainStatisticsListener3, DomainStatisticsListener, DomainStatisticsListener2, ResumeDomainListener {

    /**
     * Supplies the JDialog that every operation and subcomponent in create is built on; every
     * success callback writes the domain state into it.
     */
    private final DomainFrame frame;
    /**
     * Each of these four operations is invoked with this presenter, the management service and
     * domainName, and all four are built on the frame's dialog.
     */
    private final DomainStarter startOperation;
    private final StopDomainOperation stopOperation;
    private final PauseDomainOperation pauseOperation;
    private final ResumeDomainTask resumeOperation;
    /**
     * Kept in the order given to the constructor, which is the order the subcomponents are
     * initialized in; broadcasts, queue building and reset all read from it.
     */
    private final DomainComponent[] subcomponents;
    /**
     * Rebuilt on each initialize; the head is removed as each component starts, so it holds only
     * the components not yet started.
     */
    private Queue<DomainComponent> pendingComponents;
    /**
     * Receives the new statistics after each successful start, stop, pause or resume, always after
     * the frame state has been updated.
     */
    private StatisticsConsumer domainListener;
    /**
     * This field and the four below are set by initialize, passed unchanged to each subcomponent's
     * initialize, and set back to null by reset.
     */
    private ManagementService managementService;
    private DomainHost subsystemContext;
    private AccountContext uiContext;
    private DomainDescriptor descriptor;
    /**
     * Snapshot given to initialize; onComponentFinished derives the frame state from it, not from
     * values later passed to updateState.
     */
    private DomainStatistics statistics;
    /**
     * Wraps the buffer given to initialize; the same instance goes to every subcomponent, so all
     * of them work on one shared set of lists.
     */
    private SelectionLists panel;
    /**
     * Copied from the descriptor; it is the key used in updateState and the domain argument for
     * all four operations.
     */
    private String domainName;
    /**
     * Set when a component reports busy while others are still queued, so the stop runs once after
     * the last component finishes instead of midway.
     */
    private boolean pendingRefresh;

    /**
     * Builds every collaborator up front and hands them to the constructor, which stores them
     * without starting anything; nothing talks to the server until initialize is called.
     */
    public static DomainPresenter create(Component parent, ClipboardContextMenu clipboardMenu) {
        DomainFrame frame = new DomainFrame(parent);
        // One dialog instance is shared by all operations and builders, so every child window has
        // the same owner.
        JDialog dialog = frame.getDialog();
        DomainStarter startOperation = DomainStarter.create(dialog);
        StopDomainOperation stopOperation = StopDomainOperation.create(dialog);
        PauseDomainOperation pauseOperation = PauseDomainOperation.create(dialog);
        ResumeDomainTask resumeOperation = ResumeDomainTask.create(dialog);


        // Each builder registers its listener on the frame as a side effect, so these calls must
        // stay before the frame is used. Their order matches the varargs order below, which
        // becomes the initialization order.
        StatisticsDomain statisticsDomain = buildStatistics(frame);
        DescriptionDomain descriptionDomain = buildDescription(frame, clipboardMenu);
        DomainComponentImpl servicesDomain = buildServices(frame, clipboardMenu);
        LoggingComponents loggingComponents = buildLogging(parent, frame, clipboardMenu);
        ReportManagerPresenter reportManagerPresenter = buildReports(frame, clipboardMenu);
        AS2DomainController as2DomainController = buildAs2(frame, clipboardMenu);
        DatastoreDomain datastoreDomain = buildDatastore(frame, clipboardMenu);
        IpAccessDomain ipAccessDomain = buildIpAccess(frame, clipboardMenu);
        TimeAccessDomain timeAccessDomain = buildTimeAccess(frame);
        BannedFilesDomain bannedFilesDomain = buildBannedFiles(frame, clipboardMenu);
        PasswordComplianceController complianceController = buildCompliance(frame);
        DlpDomain dlpDomain = buildDlp(parent, frame, clipboardMenu);
        ConnectionLimitsController connectionLimitsController = buildConnections(frame);
        TriggersDomain triggersDomain = buildTriggers(frame, clipboardMenu);
        AuthenticationPanelCoordinator authenticationCoordinator = buildAuthentication(frame, clipboardMenu);
        UsersDomain usersDomain = buildUsers(parent, frame, clipboardMenu);
        GroupsDomain groupsDomain = buildGroups(parent, frame, clipboardMenu);
        ReverseProxiesDomain reverseProxiesDomain = buildReverseProxies(frame, clipboardMenu);
        DirectoryMonitorsDomain directoryMonitorsDomain = buildDirectoryMonitors(frame, clipboardMenu);
        DropZonesDomain dropZonesDomain = buildDropZones(frame, clipboardMenu);
        UrlBrandingPresenter urlBrandingPresenter = buildUrlBranding(frame, clipboardMenu);
        TradingPartnersDomain tradingPartnersDomain = buildTradingPartners(frame, clipboardMenu);
        ContactsDomain contactsDomain = buildContacts(frame, clipboardMenu);

        // The varargs order fixes the queue order: the statistics subcomponent starts first and
        // the contacts subcomponent starts last, making twenty-three entries in all.
        return new DomainPresenter(frame, startOperation, stopOperation, pauseOperation, resumeOperation,


                statisticsDomain, descriptionDomain, servicesDomain, loggingComponents, reportManagerPresenter, as2DomainController, datastoreDomain, ipAccessDomain, timeAccessDomain,
                bannedFilesDomain, complianceController, dlpDomain, connectionLimitsController, triggersDomain, authenticationCoordinator, usersDomain, groupsDomain,
                reverseProxiesDomain, directoryMonitorsDomain, dropZonesDomain, urlBrandingPresenter, tradingPartnersDomain, contactsDomain);
    }

    /**
     * The store and model are the only link between the frame listener and the statistics
     * subcomponent; both receive the same two instances.
     */
    private static StatisticsDomain buildStatistics(DomainFrame frame) {
        JDialog dialog = frame.getDialog();
        StatisticsStore store = new StatisticsStore();
        StatisticsModel model = new StatisticsModel();
        frame.addListener(new StatisticsFrameListener(store, model));
        return StatisticsDomain.create(dialog, store, model);
    }

    /**
     * The clipboard menu goes into the store, not the subcomponent, so copy and paste work on the
     * store's fields.
     */
    private static DescriptionDomain buildDescription(DomainFrame frame, ClipboardContextMenu clipboardMenu) {
        JDialog dialog = frame.getDialog();
        DescriptionStore store = new DescriptionStore(clipboardMenu);
        frame.addListener(new DescriptionListener(store));
        return DescriptionDomain.create(dialog, store);
    }

    /**
     * The single ServicesListener is given all six stores, so one frame event can update every
     * service page. Each presenter below gets only its own store.
     */
    private static DomainComponentImpl buildServices(DomainFrame frame, ClipboardContextMenu clipboardMenu) {
        JDialog dialog = frame.getDialog();
        ServicesListStore listStore = new ServicesListStore();
        FtpSettingsView packageStore = new FtpSettingsView();
        ConfigurationView sharedConfigStore = new ConfigurationView();
        ServicesCacheStore cacheStore = new ServicesCacheStore();
        HttpConfigurationView httpStore = new HttpConfigurationView(clipboardMenu);
        WebDavConfigurationView webDavStore = new WebDavConfigurationView(clipboardMenu);
        frame.addListener(new ServicesListener(listStore, packageStore, sharedConfigStore, cacheStore, httpStore, webDavStore));

        // Each presenter is paired with exactly one of the stores above. For example, the SFTP
        // presenter edits sharedConfigStore, and the FTP editor edits packageStore.
        ServiceSelectionPresenter selectionPresenter = ServiceSelectionPresenter.create(dialog, clipboardMenu, listStore);
        DomainConnectionSettings ftpEditor = DomainConnectionSettings.create(dialog, packageStore);
        SftpConfigurationPresenter sftpPresenter = SftpConfigurationPresenter.create(dialog, sharedConfigStore);
        ServiceOptionsPresenter optionsPresenter = ServiceOptionsPresenter.create(dialog, cacheStore);
        HttpConfigurationPresenter httpPresenter = HttpConfigurationPresenter.create(dialog, clipboardMenu, httpStore);
        WebDavConfigurationEditor webDavEditor = WebDavConfigurationEditor.create(dialog, webDavStore);

        return new DomainComponentImpl(selectionPresenter, ftpEditor, sftpPresenter, optionsPresenter, httpPresenter, webDavEditor);
    }

    /**
     * Several logging pieces share state: sinks is handed to the listener and to both the file and
     * database presenters, so a change made through one sink presenter is visible to the other
     * two.
     */
    private static LoggingComponents buildLogging(Component parent, DomainFrame frame, ClipboardContextMenu clipboardMenu) {
        JDialog dialog = frame.getDialog();
        ServerLogStore serverLogStore = new ServerLogStore(clipboardMenu);
        LogSettingsStore logSettingsStore = new LogSettingsStore(clipboardMenu);
        LoggingPanel loggingPanel = new LoggingPanel();
        FileLogStore fileStore = new FileLogStore(clipboardMenu);
        DbLogStore dbStore = new DbLogStore(clipboardMenu);
        LogSinks sinks = new LogSinks(fileStore, dbStore);
        SyslogSettingsStore syslogStore = new SyslogSettingsStore(clipboardMenu);
        LogLevelStore levelStore = new LogLevelStore();
        // The listener is kept in a local variable because LogEntry below needs this same
        // instance, not only the frame.
        LoggingDomainListener loggingListener = new LoggingDomainListener(serverLogStore, logSettingsStore, loggingPanel, sinks, syslogStore, levelStore);
        frame.addListener(loggingListener);

        LogFilePresenter filePresenter = LogFilePresenter.create(dialog, fileStore, sinks);
        LogDbPresenter dbPresenter = LogDbPresenter.create(dialog, dbStore, sinks);
        // Five logging parts are bundled into one subcomponent. LogEntry and its search task are
        // created from parent rather than the dialog, unlike the other parts.
        return new LoggingComponents(
                new PagedTextPresenter(serverLogStore),
                LogEntry.create(parent, clipboardMenu, loggingListener, logSettingsStore, loggingPanel, GetLogSearchesTask.create(parent)),
                LogServiceDomain.create(dialog, filePresenter, dbPresenter),
                SyslogSettingsPresenter.create(dialog, syslogStore),
                LogLevelPresenter.create(dialog, levelStore));
    }


    /**
     * The three stores are combined into one DatastorePanel model. The frame listener and all
     * three presenters share that model, so a choice made in one presenter is seen by the others.
     */
    private static DatastoreDomain buildDatastore(DomainFrame frame, ClipboardContextMenu clipboardMenu) {
        JDialog dialog = frame.getDialog();
        FileRecordStore fileRecordStore = new FileRecordStore(clipboardMenu);
        FileStore fileStore = new FileStore(clipboardMenu);
        DbStore dbStore = new DbStore(clipboardMenu);
        DatastorePanel model = new DatastorePanel(fileRecordStore, fileStore, dbStore);
        frame.addListener(new DatastoreIconPanel(model));
        FileRecordPresenter recordPresenter = FileRecordPresenter.create(dialog, fileRecordStore, model);
        FilePresenter filePresenter = FilePresenter.create(dialog, fileStore, model);
        DbPresenter dbPresenter = DbPresenter.create(dialog, dbStore, model);
        return DatastoreDomain.create(dialog, recordPresenter, filePresenter, dbPresenter);
    }

    /**
     * The store is the only object shared by the frame listener and the subcomponent.
     */
    private static IpAccessDomain buildIpAccess(DomainFrame frame, ClipboardContextMenu clipboardMenu) {
        JDialog dialog = frame.getDialog();
        IpAccessStore store = new IpAccessStore();
        frame.addListener(new IpAccessListener(store));
        return IpAccessDomain.create(dialog, clipboardMenu, store);
    }

    /**
     * Same wiring as the other single-store builders, but this one takes no clipboard menu.
     */
    private static TimeAccessDomain buildTimeAccess(DomainFrame frame) {
        JDialog dialog = frame.getDialog();
        TimeAccessStore store = new TimeAccessStore();
        frame.addListener(new TimeAccessListener(store));
        return TimeAccessDomain.create(dialog, store);
    }

    /**
     * The frame listener and the subcomponent receive the same store instance.
     */
    private static BannedFilesDomain buildBannedFiles(DomainFrame frame, ClipboardContextMenu clipboardMenu) {
        JDialog dialog = frame.getDialog();
        BannedFilesStore store = new BannedFilesStore();
        frame.addListener(new BannedFilesListener(store));
        return BannedFilesDomain.create(dialog, clipboardMenu, store);
    }

    /**
     * CompliancePage is registered as the frame listener and writes into the store that the
     * controller reads.
     */
    private static PasswordComplianceController buildCompliance(DomainFrame frame) {
        JDialog dialog = frame.getDialog();
        ComplianceStore store = new ComplianceStore();
        frame.addListener(new CompliancePage(store));
        return PasswordComplianceController.create(dialog, store);
    }

    /**
     * The view itself is the shared object: the frame listener and the presenter both hold it.
     */
    private static ReportManagerPresenter buildReports(DomainFrame frame, ClipboardContextMenu clipboardMenu) {
        JDialog dialog = frame.getDialog();
        ReportManagerView view = new ReportManagerView();
        frame.addListener(new ReportsFrameListener(view));
        return ReportManagerPresenter.create(dialog, clipboardMenu, view);
    }

    /**
     * The message list view is shared the same way the reports view is.
     */
    private static AS2DomainController buildAs2(DomainFrame frame, ClipboardContextMenu clipboardMenu) {
        JDialog dialog = frame.getDialog();
        MessageListView view = new MessageListView();
        frame.addListener(new MessageListViewListener(view));
        return AS2DomainController.create(dialog, clipboardMenu, view);
    }

    /**
     * The load operation is built on parent rather than the dialog; the registry is shared between
     * the frame listener and the subcomponent.
     */
    private static DlpDomain buildDlp(Component parent, DomainFrame frame, ClipboardContextMenu clipboardMenu) {
        JDialog dialog = frame.getDialog();
        DlpRuleRegistry registry = new DlpRuleRegistry();
        LoadDlpRulesOperation loadOperation = LoadDlpRulesOperation.create(parent);
        frame.addListener(new DlpPage(registry));
        return DlpDomain.create(dialog, clipboardMenu, registry, loadOperation);
    }

    /**
     * One store links the frame listener to the controller.
     */
    private static ConnectionLimitsController buildConnections(DomainFrame frame) {
        JDialog dialog = frame.getDialog();
        ConnectionStore store = new ConnectionStore();
        frame.addListener(new ConnectionsPage(store));
        return ConnectionLimitsController.create(dialog, store);
    }

    /**
     * triggerPanel is passed both to the frame listener and directly to TriggersDomain, while
     * panel reaches the domain only through its presenter.
     */
    private static TriggersDomain buildTriggers(DomainFrame frame, ClipboardContextMenu clipboardMenu) {
        JDialog dialog = frame.getDialog();
        TriggerServicePanel panel = new TriggerServicePanel(clipboardMenu);
        TriggerPanel triggerPanel = new TriggerPanel(dialog, clipboardMenu);
        frame.addListener(new TriggersListener(panel, triggerPanel));
        return new TriggersDomain(TriggerServicePresenter.create(dialog, clipboardMenu, panel), triggerPanel);
    }

    /**
     * Builds three independent groups, one per panel: account authentication with eight stores,
     * phone factor with two, and web single sign-on with three. Each group has one model shared by
     * its presenters, and one AuthenticationTab listener receives all three models.
     */
    private static AuthenticationPanelCoordinator buildAuthentication(DomainFrame frame, ClipboardContextMenu clipboardMenu) {
        JDialog dialog = frame.getDialog();
        AccountAuthenticationPanel accountPanel = new AccountAuthenticationPanel();
        DbAuthenticationStore dbStore = new DbAuthenticationStore(clipboardMenu);
        DbQueryAuthenticationStore dbQueryStore = new DbQueryAuthenticationStore(clipboardMenu);
        LdapAuthenticationView ldapStore = new LdapAuthenticationView();
        LdapQueryForm ldapQueryStore = new LdapQueryForm();
        NtlmAuthenticationStore ntlmStore = new NtlmAuthenticationStore(clipboardMenu);
        PamAuthenticationStore pamStore = new PamAuthenticationStore();
        CustomAuthenticationStore customStore = new CustomAuthenticationStore(clipboardMenu);
        AuthTypePanel model = new AuthTypePanel(accountPanel, dbStore, dbQueryStore, ldapStore, ldapQueryStore, ntlmStore, pamStore, customStore);

        // This store and noneSsoStore below are separate instances, so the phone-factor and single
        // sign-on groups never share a none store.
        NoneAuthenticationStore noneAuthenticationStore = new NoneAuthenticationStore();
        PhoneFactorStore phoneFactorStore = new PhoneFactorStore(clipboardMenu);
        PhoneSettingsPanel phoneFactorAuthenticationModel = new PhoneSettingsPanel(noneAuthenticationStore, phoneFactorStore);

        NoneAuthenticationStore noneSsoStore = new NoneAuthenticationStore();
        SamlAuthenticationStore samlStore = new SamlAuthenticationStore(clipboardMenu);
        OpenIdAuthenticationStore openIdStore = new OpenIdAuthenticationStore(clipboardMenu);
        WebSsoSettingsPanel webSsoModel = new WebSsoSettingsPanel(noneSsoStore, samlStore, openIdStore);

        // The listener is registered before the presenters are built; it holds only the three
        // models, never a presenter.
        frame.addListener(new AuthenticationTab(model, phoneFactorAuthenticationModel, webSsoModel));

        // Each of the eight presenters receives its own store plus the shared AuthTypePanel model,
        // which is how a type chosen in one panel is seen by all of them.
        AccountAuthenticationPresenter accountPresenter = AccountAuthenticationPresenter.create(dialog, accountPanel, model);
        DbAuthenticationPresenter dbPresenter = DbAuthenticationPresenter.create(dialog, clipboardMenu, dbStore, model);
        DbQueryAuthenticationPresenter dbQueryPresenter = DbQueryAuthenticationPresenter.create(dialog, clipboardMenu, dbQueryStore, model);
        LdapAuthenticationPresenter ldapPresenter = LdapAuthenticationPresenter.create(dialog, clipboardMenu, ldapStore, model);
        LdapQueryController ldapQueryController = LdapQueryController.create(dialog, clipboardMenu, ldapQueryStore, model);
        NtlmAuthenticationPresenter ntlmPresenter = NtlmAuthenticationPresenter.create(dialog, clipboardMenu, ntlmStore, model);
        PamAuthenticationPresenter pamPresenter = PamAuthenticationPresenter.create(dialog, clipboardMenu, pamStore, model);
        CustomAuthenticationPresenter customPresenter = CustomAuthenticationPresenter.create(dialog, clipboardMenu, customStore, model);
        AuthenticationPanel authenticationPanel = AuthenticationPanel.create(dialog, accountPresenter, dbPresenter, dbQueryPresenter, ldapPresenter, ldapQueryController, ntlmPresenter, pamPresenter, customPresenter);

        // NoneAuthenticationPresenter is created twice, once per group, each time with that
        // group's own store and model.
        NoneAuthenticationPresenter nonePhoneFactorPresenter = NoneAuthenticationPresenter.create(dialog, noneAuthenticationStore, phoneFactorAuthenticationModel);
        PhoneFactorPresenter phoneFactorPresenter = PhoneFactorPresenter.create(dialog, phoneFactorStore, phoneFactorAuthenticationModel);
        PhoneFactorPanel phoneFactorPanel = PhoneFactorPanel.create(dialog, nonePhoneFactorPresenter, phoneFactorPresenter);

        NoneAuthenticationPresenter noneSsoPresenter = NoneAuthenticationPresenter.create(dialog, noneSsoStore, webSsoModel);
        SamlAuthenticationPresenter samlPresenter = SamlAuthenticationPresenter.create(dialog, samlStore, webSsoModel);
        OpenIdAuthenticationPresenter openIdPresenter = OpenIdAuthenticationPresenter.create(dialog, openIdStore, webSsoModel);
        WebSsoPanel webSsoPanel = WebSsoPanel.create(dialog, noneSsoPresenter, samlPresenter, openIdPresenter);

        return new AuthenticationPanelCoordinator(authenticationPanel, phoneFactorPanel, webSsoPanel);
    }

    /**
     * The store feeds the list presenter and the panel feeds the edit presenter; the frame
     * listener gets both. The account loader is built on parent.
     */
    private static UsersDomain buildUsers(Component parent, DomainFrame frame, ClipboardContextMenu clipboardMenu) {
        JDialog dialog = frame.getDialog();
        UsersStore store = new UsersStore();
        UsersPanel panel = new UsersPanel();
        frame.addListener(new UsersListener(store, panel));
        UsersListPresenter listPresenter = UsersListPresenter.create(dialog, clipboardMenu, store, AccountInfoLoader.create(parent));
        UsersEditPresenter editPresenter = UsersEditPresenter.create(dialog, clipboardMenu, panel);
        return new UsersDomain(listPresenter, editPresenter);
    }

    /**
     * The group-fetch operation is built on parent, like the account loader for users.
     */
    private static GroupsDomain buildGroups(Component parent, DomainFrame frame, ClipboardContextMenu clipboardMenu) {
        JDialog dialog = frame.getDialog();
        GroupStore store = new GroupStore();
        frame.addListener(new GroupsListener(store));
        return GroupsDomain.create(dialog, clipboardMenu, store, GetGroupsOperation.create(parent));
    }

    /**
     * Single-store wiring: the frame listener writes, the subcomponent reads.
     */
    private static ReverseProxiesDomain buildReverseProxies(DomainFrame frame, ClipboardContextMenu clipboardMenu) {
        JDialog dialog = frame.getDialog();
        ReverseProxyStore store = new ReverseProxyStore();
        frame.addListener(new ReverseProxyListener(store));
        return ReverseProxiesDomain.create(dialog, clipboardMenu, store);
    }

    /**
     * Two stores are used: the list presenter gets directoryMonitorStore and the detail presenter
     * gets directoryMonitorsStore, while the tab listener updates both.
     */
    private static DirectoryMonitorsDomain buildDirectoryMonitors(DomainFrame frame, ClipboardContextMenu clipboardMenu) {
        JDialog dialog = frame.getDialog();
        DirectoryMonitorStore directoryMonitorStore = new DirectoryMonitorStore();
        DirectoryMonitorsStore directoryMonitorsStore = new DirectoryMonitorsStore();
        frame.addListener(new DirectoryMonitorTab(directoryMonitorStore, directoryMonitorsStore));
        DirectoryMonitorListPresenter listPresenter = DirectoryMonitorListPresenter.create(dialog, clipboardMenu, directoryMonitorStore);
        DirectoryMonitorPresenter monitorPresenter = DirectoryMonitorPresenter.create(dialog, directoryMonitorsStore);
        return new DirectoryMonitorsDomain(listPresenter, monitorPresenter);
    }

    /**
     * Drop zones follow the same single-store pattern.
     */
    private static DropZonesDomain buildDropZones(DomainFrame frame, ClipboardContextMenu clipboardMenu) {
        JDialog dialog = frame.getDialog();
        DropZoneStore store = new DropZoneStore();
        frame.addListener(new DropZoneListener(store));
        return DropZonesDomain.create(dialog, clipboardMenu, store);
    }

    /**
     * The view is the object shared between the theme listener and the branding presenter.
     */
    private static UrlBrandingPresenter buildUrlBranding(DomainFrame frame, ClipboardContextMenu clipboardMenu) {
        JDialog dialog = frame.getDialog();
        UrlBrandingView store = new UrlBrandingView();
        frame.addListener(new ThemeListener(store));
        return UrlBrandingPresenter.create(dialog, clipboardMenu, store);
    }

    /**
     * The partner dialog object is shared by PartnerTypePanel on the frame and by the
     * subcomponent.
     */
    private static TradingPartnersDomain buildTradingPartners(DomainFrame frame, ClipboardContextMenu clipboardMenu) {
        JDialog dialog = frame.getDialog();
        TradingPartnerDialog partnerDialog = new TradingPartnerDialog();
        frame.addListener(new PartnerTypePanel(partnerDialog));
        return TradingPartnersDomain.create(dialog, clipboardMenu, partnerDialog);
    }

    /**
     * The contacts panel is shared by the frame listener and the subcomponent.
     */
    private static ContactsDomain buildContacts(DomainFrame frame, ClipboardContextMenu clipboardMenu) {
        JDialog dialog = frame.getDialog();
        ContactsPanel contactsPanel = new ContactsPanel();
        frame.addListener(new ContactsFrameListener(contactsPanel));
        return ContactsDomain.create(dialog, clipboardMenu, contactsPanel);
    }

    /**
     * Stores collaborators only; contexts arrive later through initialize. An empty subcomponent
     * list passes these checks, but initialize then fails in startNextComponent because the queue
     * has no head.
     */
    public DomainPresenter(DomainFrame frame,
                           DomainStarter startOperation,
                           StopDomainOperation stopOperation,
                           PauseDomainOperation pauseOperation,
                           ResumeDomainTask resumeOperation,
                           DomainComponent... subcomponents) {
        Checks.requireNonNull(frame);
        this.frame = frame;
        Checks.requireNonNull(startOperation);
        this.startOperation = startOperation;
        Checks.requireNonNull(stopOperation);
        this.stopOperation = stopOperation;
        Checks.requireNonNull(pauseOperation);
        this.pauseOperation = pauseOperation;
        Checks.requireNonNull(resumeOperation);
        this.resumeOperation = resumeOperation;
        // Only the array is checked here, not its elements; the array is stored as given.
        Checks.requireNonNull(subcomponents);
        this.subcomponents = subcomponents;
    }

    /**
     * Starts one initialization round: it stores the contexts, rebuilds the queue and starts only
     * the first subcomponent. The remaining ones are started by onComponentFinished. buffer is not
     * null-checked; it is wrapped as given.
     */
    public void initialize(StatisticsConsumer domainListener, ManagementService service, DomainHost subsystemContext, AccountContext uiContext, DomainDescriptor descriptor, DomainStatistics statistics, DelimitedBuffer buffer) {
        Checks.requireNonNull(domainListener);
        this.domainListener = domainListener;
        Checks.requireNonNull(service);
        this.managementService = service;
        Checks.requireNonNull(subsystemContext);
        this.subsystemContext = subsystemContext;
        Checks.requireNonNull(uiContext);
        this.uiContext = uiContext;
        Checks.requireNonNull(descriptor);
        this.descriptor = descriptor;
        Checks.requireNonNull(statistics);
        this.statistics = statistics;
        // A fresh SelectionLists is built on every call, so subcomponents of a new round never see
        // the lists of an earlier round.
        this.panel = new SelectionLists(buffer);
        this.domainName = descriptor.getName();
        // Clears any busy request left over from an earlier round.
        this.pendingRefresh = false;
        // The queue must be rebuilt before startNextComponent, which removes its head.
        initQueue();
        startNextComponent();
    }

    /**
     * Example: with domainName "beta" and a map holding "alpha" and "beta", the frame gets the
     * state derived from the "beta" statistics, and all twenty-three subcomponents receive them. A
     * map without "beta" changes nothing.
     */
    public void updateState(Map<String, DomainStatistics> statistics) {
        DomainStatistics domainStatistics = statistics.get(domainName);
        if (domainStatistics == null) {
            return;
        }
        frame.setDomainState(domainName, DomainState.stateFor(domainStatistics));
        // Pushes to every subcomponent in the array, including ones the queue has not started yet.
        updateComponents(domainStatistics);
    }

    /**
     * The queue is already empty while the last component runs, because startNextComponent removes
     * each entry before initializing it. So the final finish takes the first branch, and each
     * earlier finish starts exactly one more component.
     */
    public void onComponentFinished(DomainComponent subcomponent) {
        if (pendingComponents.isEmpty()) {
            if (pendingRefresh) {
                // Runs the deferred stop requested by onComponentBusy, then clears the flag so it
                // runs only once per round.
                stopComponents();
                pendingRefresh = false;
            }
            // Uses the statistics snapshot from initialize, not any newer value received through
            // updateState.
            frame.setDomainState(domainName, DomainState.stateFor(statistics));
            // This is the only place the presenter registers with the frame, so a round that fails
            // never reaches it.
            frame.register(this);
        } else {
            startNextComponent();
        }
    }

    /**
     * Any single failure ends the round: reset clears the contexts, the components still queued
     * are never started, and the frame is not registered.
     */
    public void onComponentFailed(DomainComponent subcomponent) {
        reset();
    }

    /**
     * If a component is busy after all components have started, every one is stopped at once. If
     * some are still queued, the stop waits until the last one finishes. For example, a busy
     * report with five components queued sets the flag, and the stop runs after the twenty-third
     * finish.
     */
    public void onComponentBusy(DomainComponent subcomponent) {
        if (pendingComponents.isEmpty()) {
            stopComponents();
        } else {
            this.pendingRefresh = true;
        }
    }

    /**
     * frame.release runs before reset, while the fields still hold their values. System.gc
     * afterwards is only a request to the JVM.
     */
    public void start(DomainFrame subcomponent) {
        frame.release();
        reset();
        System.gc();
    }

    /**
     * Passes this presenter as the callback, along with the service and domain name stored by
     * initialize.
     */
    public void onDispose(DomainFrame subcomponent) {
        startOperation.startDomain(this, managementService, domainName);
    }

    /**
     * Forwards to the stop operation with this presenter as the callback.
     */
    public void stop(DomainFrame source) {
        stopOperation.start(this, managementService, domainName);
    }

    /**
     * Forwards to the pause operation with this presenter as the callback.
     */
    public void pause(DomainFrame source) {
        pauseOperation.start(this, managementService, domainName);
    }

    /**
     * Resume is forwarded through loadStatistics on the resume task, not through a start method.
     */
    public void resume(DomainFrame source) {
        resumeOperation.loadStatistics(this, managementService, domainName);
    }

    /**
     * Updates the frame first, then the consumer, so both show the same statistics object.
     */
    public void onSuccess(DomainStarter startOperation, DomainStatistics statistics) {
        frame.setDomainState(domainName, DomainState.stateFor(statistics));
        domainListener.statisticsUpdated(statistics);
    }

    /**
     * Leaves the frame state and the consumer unchanged.
     */
    public void onFailure(DomainStarter startOperation) {
    }

    /**
     * Same two-step update as the start success: frame state first, then the consumer.
     */
    public void onSuccess(StopDomainOperation stopOperation, DomainStatistics statistics) {
        frame.setDomainState(domainName, DomainState.stateFor(statistics));
        domainListener.statisticsUpdated(statistics);
    }

    public void onFailure(StopDomainOperation stopOperation) {
    }
    /**
     * Leaves the frame state and the consumer unchanged.
     */
    public void cancelled(PauseDomainOperation pauseOperation) {
    }
    /**
     * Same two-step update as the other success callbacks.
     */
    public void done(PauseDomainOperation pauseOperation, DomainStatistics statistics) {
        frame.setDomainState(domainName, DomainState.stateFor(statistics));
        domainListener.statisticsUpdated(statistics);
    }


    /**
     * Same two-step update as the other success callbacks.
     */
    public void onSuccess(ResumeDomainTask resumeOperation, DomainStatistics statistics) {
        frame.setDomainState(domainName, DomainState.stateFor(statistics));
        domainListener.statisticsUpdated(statistics);
    }

    /**
     * Leaves the frame state and the consumer unchanged.
     */
    public void onFailure(ResumeDomainTask resumeOperation) {
    }

    /**
     * The cast works only if the returned list also implements Queue; otherwise initialize throws
     * ClassCastException here.
     */
    private void initQueue() {
        this.pendingComponents = (Queue<DomainComponent>) createComponentList();
    }

    /**
     * Builds a new list on every call, so removing queue entries never changes the subcomponents
     * array.
     */
    private List<DomainComponent> createComponentList() {
        return CollectionUtils2.linkedListOf(subcomponents);
    }

    // Subcomponents are initialized one at a time; each reports back through the component listener callbacks.
    private void startNextComponent() {
        // remove throws NoSuchElementException on an empty queue. onComponentFinished checks
        // isEmpty before calling this; initialize does not, so it relies on at least one
        // subcomponent.
        pendingComponents.remove()
                .initialize(this, managementService, subsystemContext, uiContext, descriptor, statistics, panel);
    }

    /**
     * Covers every subcomponent in array order, whether or not it has been initialized in this
     * round.
     */
    private void updateComponents(DomainStatistics statistics) {
        for (DomainComponent subcomponent : subcomponents) {
            subcomponent.updateStatistics(statistics);
        }
    }

    /**
     * Stops every subcomponent, including any still queued, so one busy report halts all of them.
     */
    private void stopComponents() {
        for (DomainComponent subcomponent : subcomponents) {
            subcomponent.stop();
        }
    }

    /**
     * Clears the contexts set by initialize. domainListener, pendingComponents and pendingRefresh
     * are left as they are; initialize replaces the last two on the next round.
     */
    private void reset() {
        this.managementService = null;
        this.subsystemContext = null;
        this.uiContext = null;
        this.descriptor = null;
        this.statistics = null;
        this.panel = null;
        this.domainName = null;
        // Iterates a fresh copy of the full list, so components already removed from the queue are
        // reset as well as ones never started.
        for (DomainComponent component : createComponentList()) {
            component.reset();
        }
    }

}
