// Stand-in for the MFT server's core (domains running FTP/SFTP/HTTP/AS2 services, account datastores, log search,
// reports, triggers, AS2 messages), which is not part of this source tree. It keeps what it is given in memory,
// per domain, answers the management queries on the event bus from what it keeps, and changes a domain's state
// on start/stop/pause/resume. Each domain's log is the project's AuditLog (logs/<domain>/audit.log), which log searches,
// getLog, the statistics and reports read; each domain's sessions are held in a ConnectionTracker.
package com.elrorio.inet.mft.standin;

import com.elrorio.inet.mft.AccessRulesQuery;
import com.elrorio.inet.mft.AccessRulesUpdate;
import com.elrorio.inet.mft.AccountCountCheck;
import com.elrorio.inet.mft.AccountInfo;
import com.elrorio.inet.mft.CheckUsersLimitRequest;
import com.elrorio.inet.mft.CloseSessionSelector;
import com.elrorio.inet.mft.ConnectionCloseRequest;
import com.elrorio.inet.mft.ConnectionStatistics;
import com.elrorio.inet.mft.AccountInfosQuery;
import com.elrorio.inet.mft.AccountQuery;
import com.elrorio.inet.mft.AccountsLoadOperation;
import com.elrorio.inet.mft.AdHocTransferAdvice;
import com.elrorio.inet.mft.AftpServiceDescriptor;
import com.elrorio.inet.mft.DatastoreServiceTest;
import com.elrorio.inet.mft.CountAccountsOperation;
import com.elrorio.inet.mft.DbDriversQuery;
import com.elrorio.inet.mft.DbDriversUpdate;
import com.elrorio.inet.mft.DeleteAccountOperation;
import com.elrorio.inet.mft.DeleteGroupOperation;
import com.elrorio.inet.mft.DlpRule;
import com.elrorio.inet.mft.Domain;
import com.elrorio.inet.mft.DomainService;
import com.elrorio.inet.mft.DomainServicesQuery;
import com.elrorio.inet.mft.DropZoneDeleteRequest;
import com.elrorio.inet.mft.DropZoneDescriptor;
import com.elrorio.inet.mft.DropZonePurgeRequest;
import com.elrorio.inet.mft.DropZoneServiceDescriptor;
import com.elrorio.inet.mft.DropZoneStoreRequest;
import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.DomainStatisticsQuery;
import com.elrorio.inet.mft.DomainsAutoStart;
import com.elrorio.inet.mft.FailoverConfigurationQuery;
import com.elrorio.inet.mft.GetLicenseRequest;
import com.elrorio.inet.mft.FailoverConfigurationUpdate;
import com.elrorio.inet.mft.FileIndexingStartRequest;
import com.elrorio.inet.mft.GetDlpRulesRequest;
import com.elrorio.inet.mft.GetGroupsOperation;
import com.elrorio.inet.mft.GroupAccountsQuery;
import com.elrorio.inet.mft.GroupAccountsUpdate;
import com.elrorio.inet.mft.JmxConfigurationQuery;
import com.elrorio.inet.mft.JmxConfigurationUpdate;
import com.elrorio.inet.mft.JmxServiceConfiguration;
import com.elrorio.inet.mft.Keys;
import com.elrorio.util.keystore.CertificateMap;
import com.elrorio.util.keystore.KeyPairMap;
import com.elrorio.util.keystore.KeyPairRecord;
import com.elrorio.util.keystore.PublicKeyMap;
import com.elrorio.pgp.PgpKeystore;
import com.elrorio.inet.mft.KeysQuery;
import com.elrorio.inet.mft.KeysUpdate;
import com.elrorio.inet.mft.KeyUsageQuery;
import com.elrorio.inet.mft.LogServiceTest;
import com.elrorio.inet.mft.LogQuery;
import com.elrorio.inet.mft.LogRecord;
import com.elrorio.inet.mft.LogSearch;
import com.elrorio.inet.mft.RecordIterator;
import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.common.DomainStartedEvent;
import com.elrorio.inet.mft.common.DomainStoppedEvent;
import com.elrorio.inet.mft.datastore.AccountDeletedEvent;
import com.elrorio.inet.mft.datastore.AccountUpdatedEvent;
import com.elrorio.inet.mft.datastore.GroupDeletedEvent;
import com.elrorio.inet.mft.datastore.GroupUpdatedEvent;
import com.elrorio.inet.mft.events.DropZoneDeletedEvent;
import com.elrorio.inet.mft.events.DropZoneUpdatedEvent;
import com.elrorio.inet.mft.events.LogSearchCompletedEvent;
import com.elrorio.inet.mft.monitor.DirectoryMonitorDeletedEvent;
import com.elrorio.inet.mft.monitor.DirectoryMonitorUpdatedEvent;
import com.elrorio.inet.mft.resources.ReverseProxyUpdatedEvent;
import com.elrorio.inet.mft.monitor.DirectoryMonitorFileAddedEvent;
import com.elrorio.inet.mft.subsystems.AuditLog;
import com.elrorio.inet.mft.subsystems.audit.LogRecordWriter;
import com.elrorio.inet.mft.ManagementAccessConfigurationQuery;
import com.elrorio.inet.mft.ManagementAccessConfigurationUpdate;
import com.elrorio.inet.mft.ManagementAccessServiceConfiguration;
import com.elrorio.inet.mft.ManagementWebServerConfiguration;
import com.elrorio.inet.mft.MonitorsQuery;
import com.elrorio.inet.mft.PgpKeystoreRequest;
import com.elrorio.inet.mft.RegistrationConfigurationQuery;
import com.elrorio.inet.mft.RegistrationConfigurationUpdate;
import com.elrorio.inet.mft.ReportDeleteRequest;
import com.elrorio.inet.mft.ReportStoreRequest;
import com.elrorio.inet.mft.ReportsQuery;
import com.elrorio.inet.mft.SearchingConfigurationQuery;
import com.elrorio.inet.mft.SearchingConfigurationUpdate;
import com.elrorio.inet.mft.SelfRegistrationServiceDescriptor;
import com.elrorio.inet.mft.ServerEnvironmentQuery;
import com.elrorio.inet.mft.ServerManagementConfigurationQuery;
import com.elrorio.inet.mft.ServerManagementConfigurationUpdate;
import com.elrorio.inet.mft.ServerManagementServiceConfiguration;
import com.elrorio.inet.mft.ServerKey;
import com.elrorio.inet.mft.ServerKeyProvider;
import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.inet.mft.TradingPartnerServiceDescriptor;
import com.elrorio.inet.mft.ServiceAddRequest;
import com.elrorio.inet.mft.ServiceConfigurationUpdate;
import com.elrorio.inet.mft.ServiceConfigurationsQuery;
import com.elrorio.inet.mft.ServiceDeleteRequest;
import com.elrorio.inet.mft.StoreAccountOperation;
import com.elrorio.inet.mft.StoreGroupOperation;
import com.elrorio.inet.mft.ValidatePasswordOperation;
import com.elrorio.inet.mft.WebServiceConfigurationQuery;
import com.elrorio.inet.mft.SelfRegistrationConfigRequest;
import com.elrorio.inet.mft.UiSelectionRequest;
import com.elrorio.inet.mft.UserKickRequest;
import com.elrorio.inet.mft.WebConfigurationRequest;
import com.elrorio.inet.mft.WebServiceConfigurationUpdate;
import com.elrorio.inet.mft.WebTheme;
import com.elrorio.inet.mft.WebThemeDeleteRequest;
import com.elrorio.inet.mft.WebThemeServiceDescriptor;
import com.elrorio.inet.mft.WebThemeStoreRequest;
import com.elrorio.inet.mft.TriggersUpdate;
import com.elrorio.inet.mft.TriggerKillRequest;
import com.elrorio.inet.mft.TriggerPauseRequest;
import com.elrorio.inet.mft.TriggerResumeRequest;
import com.elrorio.inet.mft.TriggerStatesQuery;
import com.elrorio.inet.mft.workflow.Trigger;
import com.elrorio.inet.mft.workflow.TriggerRunner;
import com.elrorio.inet.mft.management.common.FailoverServiceConfiguration;
import com.elrorio.inet.mft.management.descriptors.Configuration;
import com.elrorio.inet.mft.management.descriptors.DBLogServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DBStoreServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.EventServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.FileLogServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.FileStoreServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.security.IPAccessRule;
import com.elrorio.inet.mft.subsystems.as2.AS2MessageInfo;
import com.elrorio.inet.mft.subsystems.as2.AS2MessageRecord;
import com.elrorio.inet.mft.subsystems.ConnectionEndpointPredicate;
import com.elrorio.inet.mft.subsystems.ConnectionTracker;
import com.elrorio.inet.mft.subsystems.LocalEndpointPredicate;
import com.elrorio.inet.mft.subsystems.ServiceDirectory;
import com.elrorio.inet.mft.application.ApplicationDefaults;
import com.elrorio.inet.mft.events.DomainCreatedEvent;
import com.elrorio.inet.mft.subsystems.management.AdHocService;
import com.elrorio.inet.mft.subsystems.management.As2Service;
import com.elrorio.inet.mft.subsystems.DlpRuleException;
import com.elrorio.inet.mft.subsystems.DlpRuleRepository;
import com.elrorio.inet.mft.subsystems.management.LogSearchService;
import com.elrorio.inet.mft.subsystems.management.ManagementWebServer;
import com.elrorio.inet.mft.subsystems.searching.SearchingServiceConfiguration;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.Group;
import com.elrorio.inet.vfs.KeyProvider;
import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.inet.vfs.VirtualLocalFileDescriptor;
import com.elrorio.util.DefaultEventBus;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;
import com.elrorio.util.Visitor2;
import com.elrorio.util.TaggedProperties;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.net.InetAddress;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.inet.mft.management.descriptors.ReportServiceDescriptor;

import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

public class ServerCore implements DomainService, ManagementWebServer, LogSearchService, DlpRuleRepository, As2Service, AdHocService,
    ServiceDirectory {

    private static final Class[] EVENTS = {
        ServerManagementConfigurationQuery.class, ServerManagementConfigurationUpdate.class, DbDriversQuery.class,
        DbDriversUpdate.class, KeysQuery.class, KeysUpdate.class, KeyUsageQuery.class, SearchingConfigurationQuery.class,
        SearchingConfigurationUpdate.class,
        ManagementAccessConfigurationQuery.class, ManagementAccessConfigurationUpdate.class,
        PgpKeystoreRequest.class, CheckUsersLimitRequest.class, AccountCountCheck.class, GetLicenseRequest.class, WebServiceConfigurationQuery.class,
        WebServiceConfigurationUpdate.class, WebConfigurationRequest.class, UiSelectionRequest.class,
        SelfRegistrationConfigRequest.class, JmxConfigurationQuery.class, JmxConfigurationUpdate.class,
        RegistrationConfigurationQuery.class,
        RegistrationConfigurationUpdate.class, ServerEnvironmentQuery.class, ServiceConfigurationsQuery.class,
        DomainServicesQuery.class, DomainStatisticsQuery.class, ServiceAddRequest.class, ServiceDeleteRequest.class,
        ServiceConfigurationUpdate.class, AccessRulesQuery.class, AccessRulesUpdate.class, DropZoneStoreRequest.class,
        DropZoneDeleteRequest.class, DropZonePurgeRequest.class, WebThemeStoreRequest.class, WebThemeDeleteRequest.class, ReportStoreRequest.class, ReportDeleteRequest.class, TriggersUpdate.class,
        GetDlpRulesRequest.class, ConnectionCloseRequest.class, UserKickRequest.class, LogQuery.class, FileIndexingStartRequest.class,
        TriggerStatesQuery.class, TriggerPauseRequest.class, TriggerResumeRequest.class, TriggerKillRequest.class,
        DatastoreServiceTest.class, LogServiceTest.class, DirectoryMonitorUpdatedEvent.class,
        DirectoryMonitorDeletedEvent.class, ReverseProxyUpdatedEvent.class
    };

    private final Map<Class, Object> settings = new HashMap<>();
    private final Map<String, CoreDomain> domains = new LinkedHashMap<>();
    private WebServiceConfigurationUpdate web;
    private DomainsAutoStart autoStart = new DomainsAutoStart();
    private ManagementWebServerConfiguration webServer = ApplicationDefaults.managementWebServerConfiguration;

    private EventBus bus;
    private File logs = new File("logs");

    // the folder of the domains' logs
    public void logFolder(File logs) {
        this.logs = logs;
    }

    // writes what happened in a domain to its log
    public void record(String domain, LogRecord record) throws Exception {
        ((CoreDomain) domainFor(domain)).log().write(record);
    }

    private static List<LogRecord> records(CoreDomain domain) throws Exception {
        List<LogRecord> records = new ArrayList<>();
        try (RecordIterator iterator = domain.log().openRecords()) {
            iterator.forEachRemaining(records::add);
        }
        return records;
    }

    // the log's lines from the given one on, one record a line
    private static String lines(List<LogRecord> records, int from) throws Exception {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        for (LogRecord record : records.subList(Math.min(Math.max(from, 0), records.size()), records.size())) {
            LogRecordWriter.write(record, text);
        }
        return text.toString("UTF-8");
    }

    // indexes the files under the accounts' local folders of each domain, and writes what it indexed to the domain's log
    public void handle(FileIndexingStartRequest request) throws Exception {
        for (CoreDomain domain : new ArrayList<>(domains.values())) {
            long files = 0;
            List<String> roots = new ArrayList<>();
            for (Account account : new ArrayList<>(domain.accounts.values())) {
                for (VirtualFileDescriptor resource : account.getResources() != null ? account.getResources()
                        : new VirtualFileDescriptor[0]) {
                    File root = resource instanceof VirtualLocalFileDescriptor
                        ? new File(((VirtualLocalFileDescriptor) resource).getRealPath()) : null;
                    if (root != null && root.isDirectory()) {
                        roots.add(root.getPath());
                        try (Stream<Path> paths = Files.walk(root.toPath())) {
                            files += paths.filter(Files::isRegularFile).count();
                        }
                    }
                }
            }
            domain.log().write(new LogRecord(System.currentTimeMillis(), "", "", "index", "", files, String.join(",", roots)));
        }
    }

    public void handle(LogQuery query) throws Exception {
        List<LogRecord> records = records(existing(query, query.getDomainName()));
        query.log(lines(records, records.size() - query.getLines()));
    }

    public void attach(EventBus bus) {
        this.bus = bus;
        for (Class type : EVENTS) {
            bus.subscribe(this, type);
        }
    }

    public void detach(EventBus bus) {
        for (Class type : EVENTS) {
            bus.unsubscribe(this, type);
        }
    }

    // the licence: the stand-in holds none, so a licensed limit is always refused
    public void handle(CheckUsersLimitRequest request) throws EventException {
        throw new EventException(request, new IllegalStateException("No licence"));
    }

    public void handle(AccountCountCheck check) throws EventException {
        throw new EventException(check, new IllegalStateException("No licence"));
    }

    public void handle(GetLicenseRequest request) {
        request.setLicense(ApplicationDefaults.license);
    }

    // settings kept as given

    public synchronized void handle(ServerManagementConfigurationQuery query) {
        query.configuration((ServerManagementServiceConfiguration) settings.get(ServerManagementServiceConfiguration.class));
    }

    public synchronized void handle(ServerManagementConfigurationUpdate update) {
        settings.put(ServerManagementServiceConfiguration.class, update.getConfiguration());
    }

    public synchronized void handle(DbDriversQuery query) {
        String[] drivers = (String[]) settings.get(String[].class);
        query.drivers(drivers != null ? drivers : new String[0]);
    }

    public synchronized void handle(DbDriversUpdate update) {
        settings.put(String[].class, update.getDrivers());
    }

    public synchronized void handle(KeysQuery query) {
        Keys keys = (Keys) settings.get(Keys.class);
        query.keys(keys != null ? keys : new Keys(new CertificateMap(), new PublicKeyMap(), new CertificateMap(),
            new PublicKeyMap(), new KeyPairMap(), new PgpKeystore(new HashMap<>(), new HashMap<>())));
    }

    public synchronized void handle(KeysUpdate update) {
        settings.put(Keys.class, update.getKeys());
    }

    public synchronized void handle(SearchingConfigurationQuery query) {
        query.configuration((SearchingServiceConfiguration) settings.getOrDefault(SearchingServiceConfiguration.class,
                ApplicationDefaults.searchingServiceConfiguration));
    }

    public synchronized void handle(SearchingConfigurationUpdate update) {
        settings.put(SearchingServiceConfiguration.class, update.getConfiguration());
    }

    public synchronized void handle(ManagementAccessConfigurationQuery query) {
        query.configuration((ManagementAccessServiceConfiguration) settings.getOrDefault(ManagementAccessServiceConfiguration.class,
                ApplicationDefaults.managementAccessServiceConfiguration));
    }

    public synchronized void handle(ManagementAccessConfigurationUpdate update) {
        settings.put(ManagementAccessServiceConfiguration.class, update.getConfiguration());
    }

    // a key is in use when a domain's service or trading partner, or the web server, names it
    public synchronized void handle(KeyUsageQuery query) {
        List<String> aliases = new ArrayList<>();
        if (web != null) {
            aliases.add(web.getConfiguration().getKeyAlias());
            if (web.getAs2ServiceConfiguration() != null) {
                aliases.add(alias(web.getAs2ServiceConfiguration().getDecryptionKeyProvider()));
                aliases.add(alias(web.getAs2ServiceConfiguration().getReceiptSigningKeyProvider()));
            }
        }
        for (CoreDomain domain : domains.values()) {
            for (ServiceDescriptor service : domain.services) {
                if (service instanceof AftpServiceDescriptor) {
                    aliases.add(((AftpServiceDescriptor) service).getKeyAlias());
                } else if (service instanceof TradingPartnerServiceDescriptor) {
                    for (TradingPartner partner : ((TradingPartnerServiceDescriptor) service).getPartners()) {
                        aliases.add(alias(partner.getKeyProvider()));
                        aliases.add(alias(partner.getHostKeyProvider()));
                    }
                }
            }
        }
        query.used(aliases.contains(query.getKeyName()));
    }

    private static String alias(KeyProvider provider) {
        return provider instanceof ServerKeyProvider ? ((ServerKeyProvider) provider).getKeyAlias() : null;
    }

    // a datastore or log service tried as given: a database one connects with its settings, a file one needs its folder
    public void handle(DatastoreServiceTest test) throws EventException {
        if (test.getDescriptor() instanceof DBStoreServiceDescriptor) {
            DBStoreServiceDescriptor database = (DBStoreServiceDescriptor) test.getDescriptor();
            connect(test, database.getUrl(), database.getUsername(), database.getPassword());
        } else if (test.getDescriptor() instanceof FileStoreServiceDescriptor) {
            folder(test, ((FileStoreServiceDescriptor) test.getDescriptor()).getDirectory());
        }
    }

    public void handle(LogServiceTest test) throws EventException {
        if (test.getDescriptor() instanceof DBLogServiceDescriptor) {
            DBLogServiceDescriptor database = (DBLogServiceDescriptor) test.getDescriptor();
            connect(test, database.getUrl(), database.getUsername(), database.getPassword());
        } else if (test.getDescriptor() instanceof FileLogServiceDescriptor) {
            folder(test, ((FileLogServiceDescriptor) test.getDescriptor()).getDirectory());
        }
    }

    private static void connect(Object event, String url, String username, String password) throws EventException {
        try {
            DriverManager.getConnection(url, username, password).close();
        } catch (SQLException e) {
            throw new EventException(event, e);
        }
    }

    private static void folder(Object event, String directory) throws EventException {
        if (directory == null || !new File(directory).isDirectory()) {
            throw new EventException(event, new FileNotFoundException(directory));
        }
    }

    // the key pair of the server's key store under the alias, asked for on a domain's bus
    public synchronized void handle(ServerKey key) throws EventException {
        KeysQuery query = new KeysQuery();
        handle(query);
        KeyPairRecord pair = query.keys().getServerKeyPairs().get(key.getAlias());
        if (pair == null) {
            throw new EventException(key, new IllegalArgumentException(key.getAlias()));
        }
        key.key(pair.getPrivate(), pair.getCertificates());
    }

    public synchronized void handle(PgpKeystoreRequest request) {
        KeysQuery query = new KeysQuery();
        handle(query);
        request.keystore(query.keys().getPgpKeys());
    }

    public synchronized void handle(WebServiceConfigurationQuery query) {
        if (web != null) {
            query.configuration = web.getConfiguration();
            query.resources = web.getResources();
            query.logo = web.getLogo();
            query.as2ServiceConfiguration = web.getAs2ServiceConfiguration();
        } else {
            query.configuration = ApplicationDefaults.webConfiguration;
            query.resources = new TaggedProperties[0];
            query.logo = new byte[0];
            query.as2ServiceConfiguration = ApplicationDefaults.as2ServiceConfiguration;
        }
    }

    public synchronized void handle(WebConfigurationRequest request) {
        request.setResult(web != null ? web.getConfiguration() : ApplicationDefaults.webConfiguration);
    }

    // users may choose the interface that the web settings offer
    public void handle(UiSelectionRequest request) {
    }

    public synchronized void handle(WebServiceConfigurationUpdate update) {
        web = update;
    }

    public synchronized void handle(JmxConfigurationQuery query) {
        query.configuration((JmxServiceConfiguration) settings.getOrDefault(JmxServiceConfiguration.class,
                ApplicationDefaults.jmxServiceConfiguration));
    }

    public synchronized void handle(JmxConfigurationUpdate update) {
        settings.put(JmxServiceConfiguration.class, update.getConfiguration());
    }

    public synchronized void handle(RegistrationConfigurationQuery query) {
        query.configuration((SelfRegistrationServiceDescriptor) settings.getOrDefault(SelfRegistrationServiceDescriptor.class,
                ApplicationDefaults.selfRegistrationServiceDescriptor));
    }

    public synchronized void handle(SelfRegistrationConfigRequest request) {
        request.setResult((SelfRegistrationServiceDescriptor) settings.getOrDefault(SelfRegistrationServiceDescriptor.class,
                ApplicationDefaults.selfRegistrationServiceDescriptor));
    }

    public synchronized void handle(RegistrationConfigurationUpdate update) {
        settings.put(SelfRegistrationServiceDescriptor.class, update.getConfiguration());
    }

    public void handle(ServerEnvironmentQuery query) throws Exception {
        query.environment(System.getProperty("os.name"), System.getProperty("os.version"),
            System.getProperty("java.version"), System.getProperty("java.vendor"), InetAddress.getLocalHost().getHostName());
    }

    public synchronized void handle(ServiceConfigurationsQuery query) {
        List<Configuration> configurations = new ArrayList<>();
        for (CoreDomain domain : domains.values()) {
            configurations.addAll(domain.configurations.values());
        }
        configurations.addAll(Arrays.asList(ApplicationDefaults.ftpConfiguration, ApplicationDefaults.sftpConfiguration,
            ApplicationDefaults.aftpServiceConfiguration));
        query.configurations(configurations.toArray(new Configuration[0]));
    }

    // domain services and statistics

    public synchronized void handle(DomainServicesQuery query) throws Exception {
        CoreDomain domain = existing(query, query.getDomainName());
        ServiceDescriptor[] services = domain.services.toArray(new ServiceDescriptor[0]);
        for (int i = 0; i < services.length; i++) {
            if (services[i] instanceof ReportServiceDescriptor) {
                // the reports as getReports answers them
                services[i] = new ReportServiceDescriptor(domain.reports());
            }
        }
        query.serviceDescriptors(services);
        query.configurations(domain.configurations.values().toArray(new Configuration[0]));
    }

    public synchronized void handle(DomainStatisticsQuery query) throws Exception {
        CoreDomain domain = existing(query, query.getDomainName());
        DomainStatistics statistics = new DomainStatistics(domain.name);
        statistics.setRunning(domain.running);
        statistics.setConnections(domain.connections.getConnectionStatistics());
        List<LogRecord> records = records(domain);
        records.removeIf(record -> record.getDate() <= query.getSince());
        statistics.setLog(lines(records, 0));
        statistics.setPaused(domain.paused);
        query.statistics(statistics);
    }

    // closes the session at both ends given, or all sessions at its local end; an unknown one is refused
    public void handle(ConnectionCloseRequest request) throws EventException {
        ConnectionTracker connections = existing(request, request.getDomainName()).connections;
        int before = connections.getConnectionStatistics().size();
        String localAddress = request.getLocalAddress();
        for (ConnectionStatistics session : connections.getConnectionStatistics()) {
            // a request without the local address names the session by its local port and remote end
            if (localAddress == null && session.getLocalPort() == request.getLocalPort()
                && session.getRemoteAddress().equals(request.getRemoteAddress()) && session.getRemotePort() == request.getRemotePort()) {
                localAddress = session.getLocalAddress();
            }
        }
        connections.closeConnections(request.getSelector() == CloseSessionSelector.ALL_SESSIONS
            ? new LocalEndpointPredicate(localAddress, request.getLocalPort())
            : new ConnectionEndpointPredicate(localAddress, request.getLocalPort(), request.getRemoteAddress(),
                request.getRemotePort()));
        if (connections.getConnectionStatistics().size() == before) {
            throw new EventException(request, new IllegalArgumentException(request.getRemoteAddress() + ":" + request.getRemotePort()));
        }
    }

    // closes each session of the user, as a ConnectionCloseRequest closes one
    public void handle(UserKickRequest request) throws EventException {
        ConnectionTracker connections = existing(request, request.getDomainName()).connections;
        for (ConnectionStatistics session : connections.getConnectionStatistics()) {
            if (session.getUsername().equals(request.getLogin())) {
                connections.closeConnections(new ConnectionEndpointPredicate(session.getLocalAddress(), session.getLocalPort(),
                    session.getRemoteAddress(), session.getRemotePort()));
            }
        }
    }

    // the sessions that the domain's users have open
    public ConnectionTracker connections(String domain) throws DomainNotFoundException {
        return ((CoreDomain) domainFor(domain)).connections;
    }

    // an added event service gives its triggers to the domain's trigger runner, as TriggersUpdate does
    public synchronized void handle(ServiceAddRequest request) throws Exception {
        if (request.getDescriptor() instanceof EventServiceDescriptor) {
            handle(new TriggersUpdate(request.getDomain().name(), ((EventServiceDescriptor) request.getDescriptor()).getTriggers()));
            return;
        }
        ((CoreDomain) request.getDomain()).services.add(request.getDescriptor());
    }

    // the descriptor to delete comes as a copy: the kept one of the same content goes
    public synchronized void handle(ServiceDeleteRequest request) throws EventException {
        XStream xstream = new XStream();
        String content = xstream.toXML(request.getDescriptor());
        existing(request, request.getDomainName()).services.removeIf(service -> xstream.toXML(service).equals(content));
    }

    public synchronized void handle(ServiceConfigurationUpdate update) throws EventException {
        ((CoreDomain) update.getDomain()).configurations.put(update.getConfiguration().getClass(), update.getConfiguration());
        ((CoreDomain) update.getDomain()).bus.dispatch(update);
    }

    // the domain's trigger runner keeps the triggers too, runs them and answers for its runs
    public synchronized void handle(TriggersUpdate update) throws Exception {
        CoreDomain domain = (CoreDomain) domainFor(update.getDomainName());
        domain.triggers = new ArrayList<>(update.getTriggers());
        domain.services.removeIf(service -> service instanceof EventServiceDescriptor);
        domain.services.add(new EventServiceDescriptor(domain.triggers));
        domain.bus.dispatch(update);
    }

    public void handle(TriggerStatesQuery query) throws EventException {
        existing(query, query.getDomainName()).bus.dispatch(query);
    }

    public void handle(TriggerPauseRequest request) throws EventException {
        existing(request, request.getDomainName()).bus.dispatch(request);
    }

    public void handle(TriggerResumeRequest request) throws EventException {
        existing(request, request.getDomainName()).bus.dispatch(request);
    }

    public void handle(TriggerKillRequest request) throws EventException {
        existing(request, request.getDomainName()).bus.dispatch(request);
    }

    // a monitor or reverse proxy changed on the server's bus is published in its domain too, for the domain's triggers
    public void handle(DirectoryMonitorUpdatedEvent event) {
        publish(event.getDomainName(), event);
    }

    public void handle(DirectoryMonitorDeletedEvent event) {
        publish(event.getDomainName(), event);
    }

    public void handle(ReverseProxyUpdatedEvent event) {
        publish(event.getDomainName(), event);
    }

    private synchronized void publish(String domain, Object event) {
        if (domains.containsKey(domain)) {
            domains.get(domain).bus.publish(event);
        }
    }

    public synchronized List<Trigger> triggers(String domain) throws DomainNotFoundException {
        return ((CoreDomain) domainFor(domain)).triggers;
    }

    public synchronized void handle(DropZoneStoreRequest request) throws EventException {
        Set<ServiceDescriptor> services = existing(request, request.getDomainName()).services;
        List<DropZoneDescriptor> zones = new ArrayList<>();
        for (ServiceDescriptor service : services)
            if (service instanceof DropZoneServiceDescriptor)
                for (DropZoneDescriptor zone : ((DropZoneServiceDescriptor) service).getDescriptors())
                    if (!zone.getZoneName().equals(request.getDropZone().getZoneName()))
                        zones.add(zone);
        zones.add(request.getDropZone());
        services.removeIf(service -> service instanceof DropZoneServiceDescriptor);
        services.add(new DropZoneServiceDescriptor(zones.toArray(new DropZoneDescriptor[0])));
        existing(request, request.getDomainName()).bus.publish(new DropZoneUpdatedEvent());
    }

    public synchronized void handle(DropZoneDeleteRequest request) throws EventException {
        Set<ServiceDescriptor> services = existing(request, request.getDomainName()).services;
        List<DropZoneDescriptor> zones = new ArrayList<>();
        zones.addAll(Arrays.asList(dropZones(services)));
        zones.remove(dropZone(request, services, request.getName()));
        services.removeIf(service -> service instanceof DropZoneServiceDescriptor);
        services.add(new DropZoneServiceDescriptor(zones.toArray(new DropZoneDescriptor[0])));
        existing(request, request.getDomainName()).bus.publish(new DropZoneDeletedEvent());
    }

    // deletes what was uploaded to the zone: the files under its directory, found through the account's local resources
    public synchronized void handle(DropZonePurgeRequest request) throws EventException {
        CoreDomain domain = existing(request, request.getDomainName());
        DropZoneDescriptor zone = dropZone(request, domain.services, request.getName());
        Account account = domain.accounts.get(zone.getAccountName());
        String directory = ("/" + zone.getVirtualZoneDirectory() + "/").replaceAll("/+", "/");
        VirtualLocalFileDescriptor root = null;
        for (VirtualFileDescriptor resource : account != null && account.getResources() != null ? account.getResources()
            : new VirtualFileDescriptor[0]) {
            if (resource instanceof VirtualLocalFileDescriptor && directory.startsWith(folder(resource))
                && (root == null || folder(resource).length() > folder(root).length())) {
                root = (VirtualLocalFileDescriptor) resource;
            }
        }
        if (root == null) {
            throw new EventException(request, new IllegalArgumentException(zone.getVirtualZoneDirectory()));
        }
        File[] files = new File(root.getRealPath(), directory.substring(folder(root).length())).listFiles();
        for (File file : files != null ? files : new File[0]) {
            delete(file);
        }
    }

    private static String folder(VirtualFileDescriptor resource) {
        return ("/" + resource.getPath() + "/").replaceAll("/+", "/");
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (File child : children != null ? children : new File[0]) {
            delete(child);
        }
        file.delete();
    }

    private static DropZoneDescriptor[] dropZones(Set<ServiceDescriptor> services) {
        for (ServiceDescriptor service : services) {
            if (service instanceof DropZoneServiceDescriptor) {
                return ((DropZoneServiceDescriptor) service).getDescriptors();
            }
        }
        return new DropZoneDescriptor[0];
    }

    private static DropZoneDescriptor dropZone(Object event, Set<ServiceDescriptor> services, String name)
        throws EventException {
        for (DropZoneDescriptor zone : dropZones(services)) {
            if (zone.getZoneName().equals(name)) {
                return zone;
            }
        }
        throw new EventException(event, new IllegalArgumentException(name));
    }

    // reports: kept in the domain's ReportServiceDescriptor, a stored report replacing the one of its name

    public synchronized void handle(ReportStoreRequest request) throws EventException {
        Set<ServiceDescriptor> services = existing(request, request.getDomainName()).services;
        List<Report> reports = reports(services);
        reports.removeIf(report -> report.getName().equals(request.getReport().getName()));
        reports.add(request.getReport());
        services.removeIf(service -> service instanceof ReportServiceDescriptor);
        services.add(new ReportServiceDescriptor(reports));
    }

    public synchronized void handle(ReportDeleteRequest request) throws EventException {
        Set<ServiceDescriptor> services = existing(request, request.getDomainName()).services;
        List<Report> reports = reports(services);
        if (!reports.removeIf(report -> report.getName().equals(request.getName()))) {
            throw new EventException(request, new IllegalArgumentException(request.getName()));
        }
        services.removeIf(service -> service instanceof ReportServiceDescriptor);
        services.add(new ReportServiceDescriptor(reports));
    }

    private static List<Report> reports(Set<ServiceDescriptor> services) {
        for (ServiceDescriptor service : services) {
            if (service instanceof ReportServiceDescriptor) {
                return new ArrayList<>(((ReportServiceDescriptor) service).getReports());
            }
        }
        return new ArrayList<>();
    }

    // web themes: one WebThemeServiceDescriptor a domain, a stored theme replaces the one of its name
    public synchronized void handle(WebThemeStoreRequest request) throws EventException {
        Set<ServiceDescriptor> services = existing(request, request.getDomainName()).services;
        List<WebTheme> themes = otherThemes(services, request.getTheme().getName());
        themes.add(request.getTheme());
        services.removeIf(service -> service instanceof WebThemeServiceDescriptor);
        services.add(new WebThemeServiceDescriptor(themes));
    }

    public synchronized void handle(WebThemeDeleteRequest request) throws EventException {
        Set<ServiceDescriptor> services = existing(request, request.getDomainName()).services;
        List<WebTheme> themes = otherThemes(services, request.getName());
        services.removeIf(service -> service instanceof WebThemeServiceDescriptor);
        services.add(new WebThemeServiceDescriptor(themes));
    }

    private static List<WebTheme> otherThemes(Set<ServiceDescriptor> services, String name) {
        List<WebTheme> themes = new ArrayList<>();
        for (ServiceDescriptor service : services)
            if (service instanceof WebThemeServiceDescriptor)
                for (WebTheme theme : ((WebThemeServiceDescriptor) service).getThemes())
                    if (!theme.getName().equals(name))
                        themes.add(theme);
        return themes;
    }

    public synchronized void handle(AccessRulesQuery query) throws EventException {
        query.rules(existing(query, query.getDomainName()).accessRules);
    }

    public synchronized void handle(AccessRulesUpdate update) throws EventException {
        existing(update, update.getDomainName()).accessRules = update.getRules();
    }

    private CoreDomain existing(Object event, String name) throws EventException {
        CoreDomain domain = domains.get(name);
        if (domain == null) {
            throw new EventException(event, new DomainNotFoundException(name));
        }
        return domain;
    }

    // DomainService

    public synchronized Collection<Domain> domains() {
        return new ArrayList<Domain>(domains.values());
    }

    public synchronized Domain domainFor(String name) throws DomainNotFoundException {
        CoreDomain domain = domains.get(name);
        if (domain == null) {
            throw new DomainNotFoundException(name);
        }
        return domain;
    }

    public void assertDomainExists(String name) throws DomainNotFoundException {
        domainFor(name);
    }

    public synchronized void newDomainFor(DomainDescriptor descriptor) {
        CoreDomain domain = domains.get(descriptor.getName());
        if (domain == null) {
            domain = new CoreDomain(descriptor.getName());
            domain.logFolder = new File(logs, domain.name);
            domains.put(domain.name, domain);
            domain.bus.subscribe(this, PgpKeystoreRequest.class);
            domain.bus.subscribe(this, KeysQuery.class);
            new TriggerRunner(domain).attach(domain.bus);
        }
        domain.description = descriptor.getDescription();
        domain.bus.subscribe(this, ServerKey.class);
        domain.services.addAll(Arrays.asList(descriptor.getServiceDescriptors()));
        for (Configuration configuration : descriptor.getConfigurations()) {
            domain.configurations.put(configuration.getClass(), configuration);
        }
        if (bus != null) {
            bus.publish(new DomainCreatedEvent(domain));
        }
    }

    public synchronized void deleteDomain(String name) throws DomainNotFoundException {
        CoreDomain domain = domains.remove(name);
        if (domain == null) {
            throw new DomainNotFoundException(name);
        }
        if (domain.log != null) {
            domain.log.close();
        }
    }

    public void setDomainDescription(String name, String description) throws DomainNotFoundException {
        ((CoreDomain) domainFor(name)).description = description;
    }

    public void startDomain(String name) throws DomainNotFoundException {
        CoreDomain domain = (CoreDomain) domainFor(name);
        domain.running = true;
        domain.paused = false;
        domain.bus.publish(new DomainStartedEvent());
    }

    public void stopDomain(String name) throws DomainNotFoundException {
        CoreDomain domain = (CoreDomain) domainFor(name);
        domain.running = false;
        domain.paused = false;
        domain.bus.publish(new DomainStoppedEvent());
    }

    public void pauseDomain(String name) throws Exception {
        CoreDomain domain = (CoreDomain) domainFor(name);
        if (!domain.running) {
            throw new IllegalStateException("Domain " + name + " is stopped");
        }
        domain.paused = true;
    }

    public void resumeDomain(String name) throws Exception {
        ((CoreDomain) domainFor(name)).paused = false;
    }

    public synchronized DomainsAutoStart getDomainsAutoStart() {
        return autoStart;
    }

    public synchronized void setDomainsAutoStart(DomainsAutoStart autoStart) {
        this.autoStart = autoStart;
    }

    // ManagementWebServer

    public synchronized ManagementWebServerConfiguration configuration() {
        return webServer;
    }

    public synchronized void configuration(ManagementWebServerConfiguration configuration) {
        webServer = configuration;
    }

    // LogSearchService

    public synchronized void newSearch(String domain, LogSearch search) throws Exception {
        ((CoreDomain) domainFor(domain)).searches.add(search);
    }

    public synchronized List<LogSearch> searches(String domain) throws Exception {
        return new ArrayList<>(((CoreDomain) domainFor(domain)).searches);
    }

    // a search's result: the records of the domain's log when it last ran
    public synchronized String searchResult(String domain, String name, int lines) throws Exception {
        List<LogRecord> result = ((CoreDomain) domainFor(domain)).searchResults.get(search(domain, name).getName());
        if (result == null) {
            throw new IllegalStateException(name);
        }
        return lines(result, lines);
    }

    public synchronized void startSearch(String domain, String name) throws Exception {
        CoreDomain kept = (CoreDomain) domainFor(domain);
        kept.searchResults.put(search(domain, name).getName(), records(kept));
        kept.bus.publish(new LogSearchCompletedEvent());
    }

    private LogSearch search(String domain, String name) throws Exception {
        for (LogSearch search : ((CoreDomain) domainFor(domain)).searches) {
            if (search.getName().equals(name)) {
                return search;
            }
        }
        throw new IllegalArgumentException(name);
    }

    public synchronized void deleteSearch(String domain, String name) throws Exception {
        ((CoreDomain) domainFor(domain)).searches.removeIf(search -> search.getName().equals(name));
    }

    // DlpRuleRepository

    public synchronized List<DlpRule> getRules(String domain) {
        CoreDomain found = domains.get(domain);
        return found != null ? new ArrayList<>(found.dlpRules) : new ArrayList<>();
    }

    public void handle(GetDlpRulesRequest request) {
        request.setRules(getRules(request.getDomain()));
    }

    public synchronized void saveRule(String domain, DlpRule rule) throws DlpRuleException {
        dlpRules(domain).removeIf(kept -> kept.getName().equals(rule.getName()));
        dlpRules(domain).add(rule);
    }

    public synchronized void removeRule(String domain, String name) throws DlpRuleException {
        dlpRules(domain).removeIf(rule -> rule.getName().equals(name));
    }

    private List<DlpRule> dlpRules(String domain) throws DlpRuleException {
        try {
            return ((CoreDomain) domainFor(domain)).dlpRules;
        } catch (DomainNotFoundException e) {
            throw new DlpRuleException(e);
        }
    }

    // As2Service

    public List<AS2MessageInfo> messageInfos(String domain) {
        return new ArrayList<>();
    }

    public AS2MessageRecord message(String domain, String id) {
        throw new UnsupportedOperationException(id);
    }

    public void deleteMessages(String domain, String... ids) {
    }

    public void resendMessage(String domain, String id) {
        throw new UnsupportedOperationException(id);
    }

    // AdHocService

    public synchronized void storeTransfers(String domain, List<AdHocTransferAdvice> advices) throws Exception {
        ((CoreDomain) domainFor(domain)).adHocTransfers.addAll(advices);
    }

    // ServiceDirectory: the domains' buses and service descriptors, for the subsystems

    public synchronized String[] getDomainNames() {
        return domains.keySet().toArray(new String[0]);
    }

    public EventBus getEventBus(String domain) throws DomainNotFoundException {
        return ((CoreDomain) domainFor(domain)).bus;
    }

    public synchronized ServiceDescriptor[] getServiceDescriptors(String domain) throws DomainNotFoundException {
        return ((CoreDomain) domainFor(domain)).services.toArray(new ServiceDescriptor[0]);
    }

    public synchronized void storeServiceDescriptor(String domain, ServiceDescriptor descriptor) throws DomainNotFoundException {
        Set<ServiceDescriptor> services = ((CoreDomain) domainFor(domain)).services;
        services.removeIf(stored -> stored.getClass() == descriptor.getClass());
        services.add(descriptor);
    }

    private static class CoreDomain implements Domain {

        final String name;
        final EventBus bus;
        volatile String description;
        volatile boolean running;
        volatile boolean paused;
        final Set<ServiceDescriptor> services = new LinkedHashSet<>();
        final Map<Class, Configuration> configurations = new LinkedHashMap<>();
        final Map<String, Account> accounts = new LinkedHashMap<>();
        final ConnectionTracker connections;
        final Map<String, Group> groups = new LinkedHashMap<>();
        final Map<String, String[]> groupAccounts = new HashMap<>();
        final List<DlpRule> dlpRules = new ArrayList<>(ApplicationDefaults.dlpRules);
        final List<LogSearch> searches = new ArrayList<>();
        final Map<String, List<LogRecord>> searchResults = new HashMap<>();
        private AuditLog log;
        File logFolder;
        final List<AdHocTransferAdvice> adHocTransfers = new ArrayList<>();
        IPAccessRule[] accessRules = new IPAccessRule[0];
        List<Trigger> triggers = new ArrayList<>();

        CoreDomain(String name) {
            this.name = name;
            this.bus = new DefaultEventBus(name);
            this.connections = new ConnectionTracker(name);
            bus.subscribe(this, DirectoryMonitorFileAddedEvent.class);
        }

        public String name() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public boolean isPaused() {
            return paused;
        }

        public void subscribe(Object handler, Class type) {
            bus.subscribe(handler, type);
        }

        public void fireEvent(Object event) throws EventException {
            bus.dispatch(event);
        }

        public void accept(Visitor2 operation) {
            bus.publish(operation);
        }

        public synchronized <T> T handle(T event) throws EventException {
            bus.dispatch(event);
            if (event instanceof AccountQuery) {
                AccountQuery query = (AccountQuery) event;
                query.account(accounts.get(query.getLogin()));
            } else if (event instanceof AccountsLoadOperation) {
                ((AccountsLoadOperation) event).accounts = accounts.values().toArray(new Account[0]);
            } else if (event instanceof CountAccountsOperation) {
                ((CountAccountsOperation) event).count(accounts.size());
            } else if (event instanceof StoreAccountOperation) {
                Account account = ((StoreAccountOperation) event).getAccount();
                Account old = accounts.put(account.getLogin(), account);
                new AccountUpdatedEvent(bus, account, old).publish();
            } else if (event instanceof DeleteAccountOperation) {
                String login = ((DeleteAccountOperation) event).getLogin();
                Account account = accounts.remove(login);
                if (account == null) {
                    throw new EventException(event, new IllegalArgumentException(login));
                }
                new AccountDeletedEvent(bus, account).publish();
            } else if (event instanceof AccountInfosQuery) {
                ((AccountInfosQuery) event).accountInfos = new ArrayList<AccountInfo>();
                for (Account account : accounts.values()) {
                    ((AccountInfosQuery) event).accountInfos.add(new AccountInfo(account));
                }
            } else if (event instanceof ValidatePasswordOperation) {
                if (((ValidatePasswordOperation) event).getAccount() == null) {
                    throw new EventException(event, new IllegalArgumentException(name));
                }
            } else if (event instanceof GetGroupsOperation) {
                ((GetGroupsOperation) event).groups(groups.values().toArray(new Group[0]));
            } else if (event instanceof StoreGroupOperation) {
                Group group = ((StoreGroupOperation) event).getGroup();
                groups.put(group.getName(), group);
                new GroupUpdatedEvent(bus, group).publish();
            } else if (event instanceof DeleteGroupOperation) {
                String group = ((DeleteGroupOperation) event).getName();
                Group deleted = groups.remove(group);
                if (deleted == null) {
                    throw new EventException(event, new IllegalArgumentException(group));
                }
                groupAccounts.remove(group);
                new GroupDeletedEvent(bus, deleted).publish();
            } else if (event instanceof GroupAccountsQuery) {
                String group = ((GroupAccountsQuery) event).getGroup();
                group(event, group);
                String[] names = groupAccounts.get(group);
                ((GroupAccountsQuery) event).accounts(names != null ? names.clone() : new String[0]);
            } else if (event instanceof GroupAccountsUpdate) {
                GroupAccountsUpdate update = (GroupAccountsUpdate) event;
                group(event, update.getGroup());
                for (String login : update.getAccounts()) {
                    if (!accounts.containsKey(login)) {
                        throw new EventException(event, new IllegalArgumentException(login));
                    }
                }
                groupAccounts.put(update.getGroup(), update.getAccounts().clone());
            } else if (event instanceof ReportsQuery) {
                try {
                    ((ReportsQuery) event).reports(reports().toArray(new Report[0]));
                } catch (Exception e) {
                    throw new EventException(event, e);
                }
            }
            return event;
        }

        // the domain's reports, each worked out over the whole log
        synchronized List<Report> reports() throws Exception {
            List<Report> reports = ServerCore.reports(services);
            List<LogRecord> records = records(this);
            for (int i = 0; i < reports.size(); i++) {
                Report report = reports.get(i);
                for (Metrics metrics : report.getMetricses() != null ? report.getMetricses() : new Metrics[0]) {
                    metrics.reset();
                    for (LogRecord record : records) {
                        metrics.update(report, record);
                    }
                }
                reports.set(i, new Report(report.getName(), report.getDate(), report.getDescription(),
                    report.getSearchName(), report.isReRunSearch(), report.getMetricses(), 100, null));
            }
            return reports;
        }

        // the domain's log, opened when first written or read
        synchronized AuditLog log() throws Exception {
            if (log == null) {
                logFolder.mkdirs();
                log = new AuditLog(new File(logFolder, "audit.log"));
            }
            return log;
        }

        public void handle(DirectoryMonitorFileAddedEvent event) throws Exception {
            log().write(new LogRecord(System.currentTimeMillis(), "", event.getMonitorName(), "monitor", "", 0L, event.getFile()));
        }

        private void group(Object event, String name) throws EventException {
            if (!groups.containsKey(name)) {
                throw new EventException(event, new IllegalArgumentException(name));
            }
        }
    }
}
