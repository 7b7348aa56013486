/*
 * A client-side ManagementService that performs each remote operation as one request/reply message
 * pair over a single socket connection to a management server. open connects to the configured
 * host and port and hands the raw connection to the ConnectionProtector. It then wraps the
 * connection with the XML message codec and exchanges a protocol-version Init message and then a
 * Login with the configured credentials. Each public operation builds a request message and passes
 * it to request, which sends it and reads one reply through exchange; an ErrorMessage reply
 * becomes a ManagerCodeException, and a write failure leads to one reconnect and resend. The
 * connection and configuration fields are the shared state, and request and open are synchronized
 * on the instance so their write/read pairs do not interleave. close writes a Quit message before
 * closing the connection.
 */
package com.elrorio.inet.mft.subsystems.management;

import com.elrorio.inet.mft.AccountInfo;
import com.elrorio.inet.mft.AdHocTransferAdvice;
import com.elrorio.inet.mft.Administrator;
import com.elrorio.inet.mft.CloseSessionSelector;
import com.elrorio.inet.mft.Contact;
import com.elrorio.inet.mft.DlpRule;
import com.elrorio.inet.mft.DocumentViewerConfiguration;
import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.DomainsAutoStart;
import com.elrorio.inet.mft.DropZoneDescriptor;
import com.elrorio.inet.mft.EmailServiceDescriptor;
import com.elrorio.inet.mft.IPSubstitutor;
import com.elrorio.inet.mft.JmxServiceConfiguration;
import com.elrorio.inet.mft.Keys;
import com.elrorio.inet.mft.LogSearch;
import com.elrorio.inet.mft.ManagementAccessServiceConfiguration;
import com.elrorio.inet.mft.ManagementWebServerConfiguration;
import com.elrorio.inet.mft.SelfRegistrationServiceDescriptor;
import com.elrorio.inet.mft.ServerManagementServiceConfiguration;
import com.elrorio.inet.mft.ServerParameters;
import com.elrorio.inet.mft.ServerStatistics;
import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.inet.mft.TriggerState;
import com.elrorio.inet.mft.WebServiceDescriptor;
import com.elrorio.inet.mft.WebTheme;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.inet.mft.management.common.AccountTransferQuota;
import com.elrorio.inet.mft.management.common.FailoverServiceConfiguration;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.Configuration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.monitor.DirectoryMonitor;
import com.elrorio.inet.mft.security.IPAccessRule;
import com.elrorio.inet.mft.subsystems.as2.AS2MessageInfo;
import com.elrorio.inet.mft.subsystems.as2.AS2MessageRecord;
import com.elrorio.inet.mft.subsystems.management.protocol.marshaling.XMLMessageCodec;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.AS2MessageInfosMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.AS2MessageRecordMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.AccessRulesMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.AccountInfosMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.AccountMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.AccountQuotaMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.AccountQuotasMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.AccountsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.AddServiceMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.AdministratorsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.CloseDomainConnectionMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.ContactsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.CreateDirectoryMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DbDriversMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DeleteAccountMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DeleteAccountTemplateMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DeleteAs2MessageRecordsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DeleteContactMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DeleteDirectoryMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DeleteDlpRuleMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DeleteDomainMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DeleteDropZoneMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DeleteGroupMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DeleteLogSearchMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DeleteMonitorMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DeleteReportMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DeleteReverseProxyMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DeleteServiceMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DeleteTradingPartnerMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DeleteWebThemeMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DlpRulesMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DocumentViewerConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DomainMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DomainNamesMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DomainStatisticsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DomainsAutostartMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.DomainsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.EmailServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.ErrorMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.FailoverServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.FailoverSyncStateMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetAccessRulesMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetAccountInfosMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetAccountMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetAccountQuotaMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetAccountQuotasMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetAccountsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetAdministratorsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetAs2MessageInfosMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetAs2MessageRecordMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetContactsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetDbDriversMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetDlpRulesMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetDocumentViewerConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetDomainMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetDomainNamesMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetDomainStatisticsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetDomainsAutostartMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetDomainsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetEmailServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetFailoverServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetFailoverSyncStateMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetGroupAccountsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetGroupsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetJmxServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetKeyUsageMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetKeysMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetLogMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetLogSearchResultMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetLogSearchesMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetManagementAccessServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetManagementServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetManagementWebServerConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetMonitorsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetRegistrationServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetReportsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetSearchingServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetServerParametersMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetServerStatisticsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetTriggerStatesMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GetWebServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GroupAccountsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.GroupsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.InitMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.JmxServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.KeyUsageMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.KeysMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.KickUserMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.KillTriggerMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.LogMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.LogSearchesMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.LoginMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.ManagementAccessServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.ManagementServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.ManagementWebServerConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.Message;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.MonitorsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.NewLogSearchMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.PauseDomainMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.PauseTriggerMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.PurgeDropZoneMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.QuitMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.RegistrationServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.ReportsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.ResendAs2DataMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.ResumeDomainMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.ResumeTriggerMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.RunDirectoryMonitorMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.RunTriggerMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.SearchingServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.SendTradingPartnerFileMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.ServerParametersMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.ServerStatisticsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.SetAccessRulesMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.SetAdministratorsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.SetDbDriversMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.SetDocumentViewerConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.SetDomainDescriptionMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.SetDomainsAutostartMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.SetEmailServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.SetFailoverServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.SetGroupAccountsMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.SetJmxServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.SetKeysMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.SetManagementAccessServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.SetManagementServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.SetManagementWebServerConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.SetRegistrationServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.SetSearchingServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.SetServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.SetTriggersMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.SetWebServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.StartDomainMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.StartFileIndexingMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.StartLogSearchMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.StartServiceMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.StopDomainMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.StopServiceMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.StoreAccountMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.StoreAccountTemplateMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.StoreAdHocTransfersMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.StoreContactMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.StoreDlpRuleMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.StoreDomainMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.StoreDropZoneMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.StoreGroupMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.StoreMonitorMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.StoreReportMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.StoreReverseProxyMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.StoreTradingPartnerMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.StoreWebThemeMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.SyncServerStateMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.TestAuthenticationServiceMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.TestDatastoreServiceMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.TestEmailServerMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.TestLogServiceMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.TestReverseProxyMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.TestTradingPartnerMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.TriggerStatesMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.ValidateAccountPasswordMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.WebServiceConfigurationMessage;
import com.elrorio.inet.mft.subsystems.searching.SearchingServiceConfiguration;
import com.elrorio.inet.mft.workflow.Trigger;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.inet.vfs.Group;
import com.elrorio.util.Assert;
import com.elrorio.util.io.DataCodec;
import com.elrorio.util.net.ConnectionDescriptor;
import com.elrorio.util.net.TransportAddress;
import com.elrorio.util.net.connection.Connection;
import com.elrorio.util.net.connection.ConnectionProtector;
import com.elrorio.util.net.connection.SyncMessageConnection;
import com.elrorio.util.net.connection.SyncMessageConnectionSyncRawBase;
import com.elrorio.util.net.connection.SyncRawConnection;
import com.elrorio.util.net.socket.SocketConnector;
import com.elrorio.util.resources.ResourceDescriptor;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RemoteManagementService implements ManagementService {

    /**
     * Sent in the InitMessage that open exchanges before logging in; the reply to it goes through
     * assertNoErrors like any other, so a server that answers the version with an ErrorMessage
     * makes open fail.
     */
    private static final int PROTOCOL_VERSION = 4;
    /**
     * A single codec instance held statically and handed to every connection built in
     * openConnection; it converts Message objects to and from the data on the raw connection.
     */
    private static final DataCodec<Message> MESSAGE_CODEC = new XMLMessageCodec();

    /**
     * Applied to each raw connection right after the socket connects and before any message is
     * written, so the Init and Login exchanges already run over whatever the protector set up.
     */
    private final ConnectionProtector connectionProtector;
    /**
     * Named from STRINGS[5]; every log call below is guarded by isLoggable, so the String.format
     * work is skipped unless FINE, or WARNING for a failed quit, is enabled.
     */
    private final Logger logger;

    /**
     * Read each time a connection is opened: host, port and timeout in openConnection, username
     * and password in open. Replacing it through setConfiguration does not touch a live connection
     * and takes effect on the next open or reconnect.
     */
    private ManagerConfiguration configuration;
    /**
     * Null until the first successful openConnection, and left pointing at the closed object after
     * close, so isOpen and close test closed() as well as null. Before open has ever succeeded, a
     * request reaches connection.write on null, and the resulting NullPointerException comes out
     * of request as a plain ManagerException.
     */
    private SyncMessageConnection<Message> connection;

    /**
     * Only the protector is checked here directly; the configuration's null check comes from
     * setConfiguration. Nothing is connected yet, so open must succeed before any remote
     * operation.
     */
    public RemoteManagementService(ConnectionProtector connectionProtector, ManagerConfiguration configuration) {
        Assert.notNull(connectionProtector);

        this.connectionProtector = connectionProtector;
        logger = Logger.getLogger(STRINGS[5]);

        // Going through the setter reuses its null assertion, so a null configuration fails
        // construction with the same check as a later setConfiguration(null).
        setConfiguration(configuration);
    }

    @Override
    public synchronized void open() throws ManagerException {
        // A second open on a live connection is refused with the message in STRINGS[4]; a fresh
        // session needs close first, which is what reconnect does.
        Assert.isValidState(!isOpen(), STRINGS[4]);

        try {
            // Connects, protects and wraps the connection; any failure in those steps comes out as
            // ManagerIOException.
            openConnection();
            // The version handshake is the first message on the new connection and the login the
            // second; both replies pass through assertNoErrors, so a rejected version or rejected
            // credentials throw here and land in the catch below.
            exchange(new InitMessage(PROTOCOL_VERSION));
            exchange(new LoginMessage(configuration.getUsername(), configuration.getPassword()));
        } catch (Exception e) {
            // Tears down a half-opened session, for example one whose connect succeeded but whose
            // Login reply was an error, so isOpen reports false afterwards; close writes a Quit
            // first because the connection is still open then. If openConnection itself failed,
            // the field holds no live connection and close does nothing.
            close();

            // The ManagerIOException from openConnection and any other ManagerException are
            // rethrown as they are; a ConnectionException from exchange becomes a
            // ManagerIOException, and anything else is wrapped in a new ManagerException.
            throw managerException(e);
        }
    }

    @Override
    public void close() {
        // Skipped when there is no connection or it is already closed, so repeated calls, or a
        // call before open, do nothing. Unlike open and isOpen this method is not synchronized.
        if (connection != null && !connection.closed()) {
            // The Quit is written while the connection is still usable; a failure to write it is
            // logged inside quit and does not stop the close below.
            quit();

            connection.close();
            // Logged after closing; it still reads the local and remote addresses from the closed
            // connection object.
            logDisconnected();
        }
    }

    @Override
    public synchronized boolean isOpen() {
        // The same test close uses: true only between a successful openConnection and the next
        // close.
        return connection != null && !connection.closed();
    }

    @Override
    public synchronized ManagerConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public synchronized void setConfiguration(ManagerConfiguration configuration) {
        // Rejecting null here lets openConnection and open read host, port, timeout and
        // credentials without further checks.
        Assert.notNull(configuration);

        this.configuration = configuration;
    }

    @Override
    public ServerManagementServiceConfiguration getServerManagementServiceConfiguration() throws ManagerException {
        // request is generic in its return type, so T is inferred from this variable and the cast
        // of the reply happens here in the caller. If the server answered with a different message
        // type, the ClassCastException is raised at this assignment, outside request's handling,
        // and is not turned into a ManagerException; the same holds for every getter below.
        ManagementServiceConfigurationMessage response = request(new GetManagementServiceConfigurationMessage());

        return response.getConfiguration();
    }

    @Override
    public void setServerManagementServiceConfiguration(ServerManagementServiceConfiguration
        serverManagementServiceConfiguration) throws ManagerException {
        // Setters discard the reply, and T is then inferred as Object, so no cast can fail;
        // request still runs the reply through assertNoErrors, so a refusal from the server
        // surfaces as ManagerCodeException rather than being lost.
        request(new SetManagementServiceConfigurationMessage(serverManagementServiceConfiguration));
    }

    @Override
    public ServerParameters getServerParameters() throws ManagerException {
        // The parameters object is returned exactly as the reply message carries it after decoding
        // by the codec.
        ServerParametersMessage response = request(new GetServerParametersMessage());

        return response.getParameters();
    }

    @Override
    public ServerStatistics getServerStatistics() throws ManagerException {
        ServerStatisticsMessage response = request(new GetServerStatisticsMessage());

        return response.getStatistics();
    }

    @Override
    public Set<Administrator> getAdministrators() throws ManagerException {
        // The set comes back from the reply message itself; this class keeps no copy or cache of
        // any remote value between calls.
        AdministratorsMessage response = request(new GetAdministratorsMessage());

        return response.getAdministrators();
    }

    @Override
    public void setAdministrators(Set<Administrator> administrators) throws ManagerException {
        request(new SetAdministratorsMessage(administrators));
    }

    @Override
    public String[] getDbDrivers() throws ManagerException {
        // Each call goes to the server again; nothing is remembered from an earlier getDbDrivers.
        DbDriversMessage response = request(new GetDbDriversMessage());
        return response.getDrivers();
    }

    @Override
    public void setDbDrivers(String[] drivers) throws ManagerException {
        request(new SetDbDriversMessage(drivers));
    }

    @Override
    public Keys getKeys() throws ManagerException {
        try {
            // The reply is cast to KeysMessage at this assignment, like the other getters.
            KeysMessage response = request(new GetKeysMessage());
            return response.getKeys();
        } catch (IOException e) {
            throw new ManagerException(e);
        }
    }

    @Override
    public void setKeys(Keys keys) throws ManagerException {
        try {
            // Same wrapping as getKeys: whatever request throws comes out as the cause of a fresh
            // ManagerException.
            request(new SetKeysMessage(keys));
        } catch (IOException e) {
            throw new ManagerException(e);
        }
    }

    @Override
    public boolean isKeyUsed(String alias) throws ManagerException {
        // The alias is sent as given and the reply's flag is returned unchanged.
        KeyUsageMessage response = request(new GetKeyUsageMessage(alias));
        return response.isUsed();
    }

    @Override
    public SearchingServiceConfiguration getSearchingServiceConfiguration() throws ManagerException {
        SearchingServiceConfigurationMessage response = request(new GetSearchingServiceConfigurationMessage());
        // Reply cast to SearchingServiceConfigurationMessage at this assignment; a different reply
        // type raises ClassCastException here.
        return response.getConfiguration();
    }

    @Override
    public void setSearchingServiceConfiguration(SearchingServiceConfiguration configuration) throws ManagerException {
        request(new SetSearchingServiceConfigurationMessage(configuration));
    }

    @Override
    public DocumentViewerConfiguration getDocumentViewerConfiguration() throws ManagerException {
        DocumentViewerConfigurationMessage response = request(new GetDocumentViewerConfigurationMessage());
        return response.getConfiguration();
    }

    @Override
    public void setDocumentViewerConfiguration(DocumentViewerConfiguration configuration) throws ManagerException {
        request(new SetDocumentViewerConfigurationMessage(configuration));
    }

    @Override
    public ManagementAccessServiceConfiguration getManagementAccessServiceConfiguration() throws ManagerException {
        ManagementAccessServiceConfigurationMessage response = request(new GetManagementAccessServiceConfigurationMessage());
        return response.getConfiguration();
    }

    @Override
    public void setManagementAccessServiceConfiguration(ManagementAccessServiceConfiguration configuration) throws ManagerException {
        request(new SetManagementAccessServiceConfigurationMessage(configuration));
    }

    @Override
    public EmailServiceDescriptor getEmailServiceConfiguration() throws ManagerException {
        EmailServiceConfigurationMessage response = request(new GetEmailServiceConfigurationMessage());
        return response.getDescriptor();
    }

    @Override
    public void setEmailServiceConfiguration(EmailServiceDescriptor descriptor) throws ManagerException {
        request(new SetEmailServiceConfigurationMessage(descriptor));
    }

    @Override
    public void testEmailServer(EmailServiceDescriptor descriptor, String to) throws ManagerException {
        // The descriptor travels with the request instead of being read from any stored
        // configuration on this side; success is simply a reply that is not an ErrorMessage.
        request(new TestEmailServerMessage(descriptor, to));
    }

    @Override
    public WebServiceDescriptor getWebServiceConfiguration() throws ManagerException {
        WebServiceConfigurationMessage response = request(new GetWebServiceConfigurationMessage());
        return response.getDescriptor();
    }

    @Override
    public void setWebServiceConfiguration(WebServiceDescriptor descriptor) throws ManagerException {
        request(new SetWebServiceConfigurationMessage(descriptor));
    }

    @Override
    public ManagementWebServerConfiguration getManagementWebServerConfiguration() throws ManagerException {
        ManagementWebServerConfigurationMessage response = request(new GetManagementWebServerConfigurationMessage());
        return response.getConfiguration();
    }

    @Override
    public void setManagementWebServerConfiguration(ManagementWebServerConfiguration configuration) throws ManagerException {
        request(new SetManagementWebServerConfigurationMessage(configuration));
    }

    @Override
    public JmxServiceConfiguration getJmxServiceConfiguration() throws ManagerException {
        JmxServiceConfigurationMessage response = request(new GetJmxServiceConfigurationMessage());
        return response.getConfiguration();
    }

    @Override
    public void setJmxServiceConfiguration(JmxServiceConfiguration configuration) throws ManagerException {
        request(new SetJmxServiceConfigurationMessage(configuration));
    }

    @Override
    public FailoverServiceConfiguration getFailoverServiceConfiguration() throws ManagerException {
        FailoverServiceConfigurationMessage response = request(new GetFailoverServiceConfigurationMessage());
        return response.getConfiguration();
    }

    @Override
    public void setFailoverServiceConfiguration(FailoverServiceConfiguration configuration) throws ManagerException {
        request(new SetFailoverServiceConfigurationMessage(configuration));
    }

    @Override
    public void syncServerState(String host, int port, long timeout, String publicKeyStorePassword,
                                String certificateAlias, IPSubstitutor ipSubstitutor, boolean warmFailoverMode)
        throws ManagerException {
        // Host and port are combined into a TransportAddress on this side; timeout, key store
        // password, certificate alias, substitutor and the warm-failover flag go into the message
        // unchanged.
        request(new SyncServerStateMessage(new TransportAddress(host, port), timeout, publicKeyStorePassword,
            certificateAlias, ipSubstitutor, warmFailoverMode));
    }

    @Override
    public boolean isFailoverSyncCompleted() throws ManagerException {
        FailoverSyncStateMessage response = request(new GetFailoverSyncStateMessage());
        // The completion flag is read from a fresh reply on every call, so callers see the
        // server's current sync state each time.
        return response.isSyncCompleted();
    }

    @Override
    public String[] getDomainNames() throws ManagerException {
        DomainNamesMessage response = request(new GetDomainNamesMessage());
        // Returns the names array as the reply carries it, which may differ from the names in
        // getDomains if domains change between the two calls.
        return response.getNames();
    }

    @Override
    public DomainDescriptor[] getDomains() throws ManagerException {
        DomainsMessage response = request(new GetDomainsMessage());
        return response.getDescriptors();
    }

    @Override
    public DomainDescriptor getDomain(String domain) throws ManagerException {
        DomainMessage response = request(new GetDomainMessage(domain));
        // Each domain operation identifies its domain by name only; the name is passed without any
        // local check.
        return response.getDescriptor();
    }

    @Override
    public void deleteDomain(String domain) throws ManagerException {
        request(new DeleteDomainMessage(domain));
    }

    @Override
    public void storeDomain(DomainDescriptor descriptor) throws ManagerException {
        request(new StoreDomainMessage(descriptor));
    }

    @Override
    public void setDomainDescription(String domain, String description) throws ManagerException {
        request(new SetDomainDescriptionMessage(domain, description));
    }

    @Override
    public void startDomain(String domain) throws ManagerException {
        // The lifecycle calls start, stop, pause and resume return nothing; the only outcome
        // visible to the caller is whether the reply was an ErrorMessage, which becomes
        // ManagerCodeException.
        request(new StartDomainMessage(domain));
    }

    @Override
    public void stopDomain(String domain) throws ManagerException {
        request(new StopDomainMessage(domain));
    }

    @Override
    public void pauseDomain(String domain) throws ManagerException {
        request(new PauseDomainMessage(domain));
    }

    @Override
    public void resumeDomain(String domain) throws ManagerException {
        request(new ResumeDomainMessage(domain));
    }

    @Override
    public DomainStatistics getDomainStatistics(String domain) throws ManagerException {
        DomainStatisticsMessage response = request(new GetDomainStatisticsMessage(domain));
        // Statistics for one named domain, as opposed to getServerStatistics, which needs no
        // domain.
        return response.getStatistics();
    }

    @Override
    public DomainsAutoStart getDomainsAutostart() throws ManagerException {
        DomainsAutostartMessage response = request(new GetDomainsAutostartMessage());
        // The autostart settings are returned as one object and written back through
        // setDomainsAutostart as one object.
        return response.getAutostart();
    }

    @Override
    public void setDomainsAutostart(DomainsAutoStart autostart) throws ManagerException {
        request(new SetDomainsAutostartMessage(autostart));
    }

    @Override
    public void addService(String domain, ServiceDescriptor descriptor) throws ManagerException {
        // Service operations carry both the domain name and the service descriptor in one message.
        request(new AddServiceMessage(domain, descriptor));
    }

    @Override
    public void deleteService(String domain, ServiceDescriptor descriptor) throws ManagerException {
        request(new DeleteServiceMessage(domain, descriptor));
    }

    @Override
    public void setServiceConfiguration(String domain, Configuration configuration) throws ManagerException {
        // Sends a Configuration rather than a ServiceDescriptor, unlike the other service
        // operations above.
        request(new SetServiceConfigurationMessage(domain, configuration));
    }

    @Override
    public void startService(String domain, ServiceDescriptor descriptor) throws ManagerException {
        request(new StartServiceMessage(domain, descriptor));
    }

    @Override
    public void stopService(String domain, ServiceDescriptor descriptor) throws ManagerException {
        request(new StopServiceMessage(domain, descriptor));
    }

    @Override
    public void testDatastoreService(ServiceDescriptor descriptor) throws ManagerException {
        // The test calls send only a descriptor, with no domain name, unlike addService and
        // startService.
        request(new TestDatastoreServiceMessage(descriptor));
    }

    @Override
    public void testLogService(ServiceDescriptor descriptor) throws ManagerException {
        request(new TestLogServiceMessage(descriptor));
    }

    @Override
    public void testAuthenticationService(ServiceDescriptor descriptor, String username, String password,
                                          String protocolType) throws ManagerException {
        // The username, password and protocol type for the test login are packed into the message
        // with the descriptor.
        request(new TestAuthenticationServiceMessage(descriptor, username, password, protocolType));
    }

    @Override
    public Report[] getReports(String domain) throws ManagerException {
        ReportsMessage response = request(new GetReportsMessage(domain));
        // The reports array of one domain, returned as the reply holds it.
        return response.getReports();
    }

    @Override
    public void storeReport(String domain, Report report) throws ManagerException {
        request(new StoreReportMessage(domain, report));
    }

    @Override
    public void deleteReport(String domain, String name) throws ManagerException {
        request(new DeleteReportMessage(domain, name));
    }

    @Override
    public void storeReverseProxy(String domain, ResourceDescriptor descriptor) throws ManagerException {
        // Reverse proxies are stored as a generic ResourceDescriptor but deleted by name.
        request(new StoreReverseProxyMessage(domain, descriptor));
    }

    @Override
    public void deleteReverseProxy(String domain, String name) throws ManagerException {
        request(new DeleteReverseProxyMessage(domain, name));
    }

    @Override
    public void testReverseProxy(ResourceDescriptor descriptor) throws ManagerException {
        // Like the other test calls, it takes no domain and reports success only by the absence of
        // an error reply.
        request(new TestReverseProxyMessage(descriptor));
    }

    @Override
    public IPAccessRule[] getAccessRules(String domain) throws ManagerException {
        AccessRulesMessage response = request(new GetAccessRulesMessage(domain));
        // Rules are returned as an array and written back as a whole array by setAccessRules.
        return response.getRules();
    }

    @Override
    public void setAccessRules(String domain, IPAccessRule[] rules) throws ManagerException {
        request(new SetAccessRulesMessage(domain, rules));
    }

    @Override
    public Account[] getAccounts(String domain) throws ManagerException {
        AccountsMessage response = request(new GetAccountsMessage(domain));
        // Full Account objects for a domain; getAccountInfos below returns a List of AccountInfo
        // for the same domain through a separate request.
        return response.getAccounts();
    }

    @Override
    public List<AccountInfo> getAccountInfos(String domain) throws ManagerException {
        AccountInfosMessage response = request(new GetAccountInfosMessage(domain));
        return response.getInfos();
    }

    @Override
    public Account getAccount(String domain, String username) throws ManagerException {
        AccountMessage response = request(new GetAccountMessage(domain, username));
        return response.getAccount();
    }

    @Override
    public Map getAccountQuotas(String domain) throws ManagerException {
        AccountQuotasMessage response = request(new GetAccountQuotasMessage(domain));
        // Returned as a raw Map exactly as the reply carries it; its key and value types are not
        // checked on this side.
        return response.getQuotas();
    }

    @Override
    public AccountTransferQuota getAccountQuota(String domain, String username) throws ManagerException {
        AccountQuotaMessage response = request(new GetAccountQuotaMessage(domain, username));
        // The transfer quota of one account, addressed by domain and username.
        return response.getQuota();
    }

    @Override
    public void storeAccount(String domain, Account account) throws ManagerException {
        request(new StoreAccountMessage(domain, account));
    }

    @Override
    public void deleteAccount(String domain, String username) throws ManagerException {
        request(new DeleteAccountMessage(domain, username));
    }

    @Override
    public void validateAccountPassword(String domain, String username, String password) throws ManagerException {
        // Nothing is returned; a password that the server rejects is reported only through an
        // ErrorMessage reply and so arrives as ManagerCodeException.
        request(new ValidateAccountPasswordMessage(domain, username, password));
    }

    @Override
    public Group[] getGroups(String domain) throws ManagerException {
        GroupsMessage response = request(new GetGroupsMessage(domain));
        // Groups are fetched by domain; their member lists come separately through
        // getGroupAccounts.
        return response.getGroups();
    }

    @Override
    public void storeGroup(String domain, Group group) throws ManagerException {
        request(new StoreGroupMessage(domain, group));
    }

    @Override
    public void deleteGroup(String domain, String name) throws ManagerException {
        request(new DeleteGroupMessage(domain, name));
    }

    @Override
    public String[] getGroupAccounts(String domain, String name) throws ManagerException {
        GroupAccountsMessage response = request(new GetGroupAccountsMessage(domain, name));
        // Member account names of one group, as plain strings.
        return response.getAccounts();
    }

    @Override
    public void setGroupAccounts(String domain, String group, String[] names) throws ManagerException {
        // The group name and the complete array of member names travel together in one message.
        request(new SetGroupAccountsMessage(domain, group, names));
    }

    @Override
    public void storeAccountTemplate(String domain, AccountTemplate template) throws ManagerException {
        // Templates are stored as whole objects and deleted by name.
        request(new StoreAccountTemplateMessage(domain, template));
    }

    @Override
    public void deleteAccountTemplate(String domain, String name) throws ManagerException {
        request(new DeleteAccountTemplateMessage(domain, name));
    }

    @Override
    public DirectoryMonitor[] getMonitors(String domain) throws ManagerException {
        MonitorsMessage response = request(new GetMonitorsMessage(domain));
        // Monitors are listed as an array; runMonitor further down starts one by name.
        return response.getMonitors();
    }

    @Override
    public void storeMonitor(String domain, DirectoryMonitor monitor) throws ManagerException {
        request(new StoreMonitorMessage(domain, monitor));
    }

    @Override
    public void deleteMonitor(String domain, String name) throws ManagerException {
        request(new DeleteMonitorMessage(domain, name));
    }

    @Override
    public void storeDropZone(String domain, DropZoneDescriptor descriptor) throws ManagerException {
        // Drop zones are stored as descriptors and deleted or purged by name.
        request(new StoreDropZoneMessage(domain, descriptor));
    }

    @Override
    public void deleteDropZone(String domain, String name) throws ManagerException {
        request(new DeleteDropZoneMessage(domain, name));
    }

    @Override
    public void purgeDropZone(String domain, String name) throws ManagerException {
        request(new PurgeDropZoneMessage(domain, name));
    }

    @Override
    public void storeWebTheme(String domain, WebTheme theme) throws ManagerException {
        request(new StoreWebThemeMessage(domain, theme));
    }

    @Override
    public void deleteWebTheme(String domain, String name) throws ManagerException {
        request(new DeleteWebThemeMessage(domain, name));
    }

    @Override
    public void storeTradingPartner(String domain, TradingPartner partner) throws ManagerException {
        // Trading partners are stored per domain and deleted by name; testTradingPartner takes the
        // partner object with no domain.
        request(new StoreTradingPartnerMessage(domain, partner));
    }

    @Override
    public void deleteTradingPartner(String domain, String name) throws ManagerException {
        request(new DeleteTradingPartnerMessage(domain, name));
    }

    @Override
    public void testTradingPartner(TradingPartner partner) throws ManagerException {
        request(new TestTradingPartnerMessage(partner));
    }

    @Override
    public void sendTradingPartnerFile(String domain, String host, String path) throws ManagerException {
        // Domain, host and path are passed as strings without local validation.
        request(new SendTradingPartnerFileMessage(domain, host, path));
    }

    @Override
    public Contact[] getContacts(String domain) throws ManagerException {
        ContactsMessage response = request(new GetContactsMessage(domain));
        // Contacts come back as an array; storeContact and deleteContact both take the Contact
        // object itself rather than a name.
        return response.getContacts();
    }

    @Override
    public void storeContact(String domain, Contact contact) throws ManagerException {
        request(new StoreContactMessage(domain, contact));
    }

    @Override
    public void deleteContact(String domain, Contact contact) throws ManagerException {
        // Unlike most delete operations here, the whole Contact object is sent instead of a name.
        request(new DeleteContactMessage(domain, contact));
    }

    @Override
    public void startFileIndexing() throws ManagerException {
        // A server-wide call with no arguments; the message carries no domain.
        request(new StartFileIndexingMessage());
    }

    @Override
    public void kickUser(String domain, String protocolType, boolean isWeb) throws ManagerException {
        // The protocol type and isWeb flag go into the message as given.
        request(new KickUserMessage(domain, protocolType, isWeb));
    }

    @Override
    public void runTrigger(String domain, String trigger) throws ManagerException {
        // Triggers are run by name here but paused, resumed and killed by numeric id further down.
        request(new RunTriggerMessage(domain, trigger));
    }

    @Override
    public String getLog(String domain, int lines) throws ManagerException {
        LogMessage response = request(new GetLogMessage(domain, lines));
        // Returns the text carried in the LogMessage reply; the line count is passed on without
        // any range check on this side.
        return response.getData();
    }

    @Override
    public void setTriggers(String domain, List<Trigger> triggers) throws ManagerException {
        // The full list of triggers for the domain is sent in one message.
        request(new SetTriggersMessage(domain, triggers));
    }

    @Override
    public TriggerState[] getTriggerStates(String domain) throws ManagerException {
        TriggerStatesMessage response = request(new GetTriggerStatesMessage(domain));
        // Trigger states are returned as an array; their ids are what pauseTrigger, resumeTrigger
        // and killTrigger take.
        return response.getStates();
    }

    @Override
    public void pauseTrigger(String domain, long triggerId) throws ManagerException {
        // The trigger is addressed by the long id, not by name.
        request(new PauseTriggerMessage(domain, triggerId));
    }

    @Override
    public void resumeTrigger(String domain, long triggerId) throws ManagerException {
        request(new ResumeTriggerMessage(domain, triggerId));
    }

    @Override
    public void killTrigger(String domain, long triggerId) throws ManagerException {
        request(new KillTriggerMessage(domain, triggerId));
    }

    @Override
    public void runMonitor(String domain, String monitorName) throws ManagerException {
        request(new RunDirectoryMonitorMessage(domain, monitorName));
    }

    @Override
    public void closeDomainConnection(String domain, String localAddress, int localPort, String remoteAddress,
                                      int remotePort, String username, CloseSessionSelector selector) throws ManagerException {
        // All connection fields and the selector are passed into the message unchanged.
        request(new CloseDomainConnectionMessage(domain, localAddress, localPort, remoteAddress, remotePort, username,
            selector));
    }

    @Override
    public void newLogSearch(String domain, LogSearch search) throws ManagerException {
        // Creates the search definition; startLogSearch runs it and getLogSearchResult reads its
        // output.
        request(new NewLogSearchMessage(domain, search));
    }

    @Override
    public List<LogSearch> getLogSearches(String domain) throws ManagerException {
        LogSearchesMessage response = request(new GetLogSearchesMessage(domain));
        return response.getSearches();
    }

    @Override
    public String getLogSearchResult(String domain, String name, int lines) throws ManagerException {
        // Expects the same LogMessage reply type as getLog and returns its text.
        LogMessage response = request(new GetLogSearchResultMessage(domain, name, lines));
        return response.getData();
    }

    @Override
    public void startLogSearch(String domain, String searchName) throws ManagerException {
        request(new StartLogSearchMessage(domain, searchName));
    }

    @Override
    public void deleteLogSearch(String domain, String name) throws ManagerException {
        request(new DeleteLogSearchMessage(domain, name));
    }

    @Override
    public List<DlpRule> getDlpRules(String domain) throws ManagerException {
        DlpRulesMessage response = request(new GetDlpRulesMessage(domain));
        // DLP rules of one domain as a List; storeDlpRule and deleteDlpRule change them one at a
        // time.
        return response.getRules();
    }

    @Override
    public void storeDlpRule(String domain, DlpRule rule) throws ManagerException {
        request(new StoreDlpRuleMessage(domain, rule));
    }

    @Override
    public void deleteDlpRule(String domain, String name) throws ManagerException {
        request(new DeleteDlpRuleMessage(domain, name));
    }

    @Override
    public SelfRegistrationServiceDescriptor getRegistrationServiceConfiguration() throws ManagerException {
        RegistrationServiceConfigurationMessage response = request(new GetRegistrationServiceConfigurationMessage());
        // Reply cast to RegistrationServiceConfigurationMessage here, like the other configuration
        // getters.
        return response.getConfiguration();
    }

    @Override
    public void setRegistrationServiceConfiguration(SelfRegistrationServiceDescriptor descriptor) throws ManagerException {
        request(new SetRegistrationServiceConfigurationMessage(descriptor));
    }

    @Override
    public List<AS2MessageInfo> getAs2MessageInfos(String domain) throws ManagerException {
        AS2MessageInfosMessage response = request(new GetAs2MessageInfosMessage(domain));
        // Summary infos for a domain's AS2 messages; getAs2Message fetches one full record by id.
        return response.getInfos();
    }

    @Override
    public AS2MessageRecord getAs2Message(String domain, String messageId) throws ManagerException {
        AS2MessageRecordMessage response = request(new GetAs2MessageRecordMessage(domain, messageId));
        return response.getRecord();
    }

    @Override
    public void deleteAs2Messages(String domain, String... messageRecordIds) throws ManagerException {
        // With no ids given, Java's varargs supplies an empty array, and the request is still sent
        // with it.
        request(new DeleteAs2MessageRecordsMessage(domain, messageRecordIds));
    }

    @Override
    public void resendAs2Message(String domain, String messageId) throws ManagerException {
        // The message id is passed as given; resending is requested by id alone.
        request(new ResendAs2DataMessage(domain, messageId));
    }

    @Override
    public void createDirectory(String path) throws ManagerException {
        // The path is a string sent without local checks.
        request(new CreateDirectoryMessage(path));
    }

    @Override
    public void deleteDirectory(String path, boolean recursively) throws ManagerException {
        // The recursive flag is passed as it stands; no local check is made on the path.
        request(new DeleteDirectoryMessage(path, recursively));
    }

    @Override
    public void storeAdHocTransfers(String domain, List<AdHocTransferAdvice> list) throws ManagerException {
        // The whole list of ad hoc transfers for the domain is sent in one message.
        request(new StoreAdHocTransfersMessage(domain, list));
    }

    protected void openConnection() throws Exception {
        // The local variable shadows the field so the raw connection can still be closed on
        // failure, while the field is assigned only after protection succeeds.
        SyncRawConnection connection = null;

        try {
            // Host, port and connection timeout are taken from the configuration current at this
            // moment.
            TransportAddress server = new TransportAddress(configuration.getHost(), configuration.getPort());
            ConnectionDescriptor connectionDescriptor = new ConnectionDescriptor(server,
                configuration.getConnectionTimeout());

            SocketConnector socketConnector = new SocketConnector(connectionDescriptor, null, null);
            // connect yields the raw connection; if it throws, the local stays null.
            connection = socketConnector.connect();
            // Protection is applied to the raw connection before the codec wraps it, so every
            // message written afterwards, Init and Login included, passes through what the
            // protector set up.
            connectionProtector.protect(connection);

            // Only now does the field change; a failure earlier in this method leaves any earlier
            // connection object in place.
            this.connection = new SyncMessageConnectionSyncRawBase<>(connection, MESSAGE_CODEC);
            // Reads the newly assigned field, so it logs the addresses of the connection just
            // made.
            logConnected();
        } catch (Exception e) {
            // Closes the raw connection if connect returned one, for example when protect failed;
            // a null left by a failed connect is handled by close(Connection).
            close(connection);

            // Every failure in this method, whether from the address, the connector or the
            // protector, becomes ManagerIOException, which open passes on unchanged.
            throw new ManagerIOException(e);
        }
    }

    /**
     * Null-tolerant close, used for the raw connection before it is wrapped.
     */
    protected void close(Connection connection) {
        if (connection != null) {
            connection.close();
        }
    }

    /**
     * Holds the instance lock across the exchange and any reconnect; open is synchronized on the
     * same object, and Java's reentrant locks let reconnect call it while this lock is held.
     * Example: the write fails with WriteException, reconnect runs close (whose Quit write fails
     * and is only logged) and then open (new socket, Init, Login), and the same message object is
     * written once more.
     */
    protected synchronized <T> T request(Message request) throws ManagerException {
        try {
            try {
                return exchange(request);
            } catch (Connection.WriteException e) {
                reconnect();

                // Only one resend: if this exchange or the reconnect fails, the exception goes
                // straight to managerException. A failure while reading the reply, or an error
                // reply, is never retried.
                return exchange(request);
            }
        } catch (Exception e) {
            throw managerException(e);
        }
    }

    protected <T> T exchange(Message message) throws Connection.ConnectionException, ManagerException {
        // Logged before writing, so the message appears in the log even when the write then fails.
        logOutgoingMessage(message);
        connection.write(message);

        // The first message read after the write is taken as the reply to it; open calls this
        // method directly, and all other callers go through request.
        Message response = connection.read();
        logIncomingMessage(response);
        // An ErrorMessage reply throws here, so no caller ever receives an ErrorMessage as a
        // result.
        assertNoErrors(response);

        // Unchecked cast: with erasure the actual type check happens in the caller's assignment,
        // not here.
        return (T) response;
    }

    protected void quit() {
        try {
            QuitMessage quitMessage = new QuitMessage();
            // The Quit is written without reading a reply, unlike exchange, and is logged only
            // after the write succeeds.
            connection.write(quitMessage);
            logOutgoingMessage(quitMessage);
        } catch (Exception e) {
            // Any exception is logged at WARNING and swallowed, so close can go on to close the
            // connection.
            logErrorSendingQuit(e);
        }
    }

    protected void reconnect() throws ManagerException {
        // close leaves isOpen false, so the state assertion in open passes; open then reads the
        // current configuration, so changes made since the last open apply to the new session.
        close();
        open();
    }

    protected ManagerException managerException(Exception e) {
        try {
            // Rethrowing into a local try lets the catch clauses below sort the exception by type;
            // the ConnectionException clause comes first. Example: a WriteException from the
            // retried exchange becomes ManagerIOException, while the ManagerIOException from
            // openConnection is returned as it is by the second clause.
            throw e;
        } catch (Connection.ConnectionException e2) {
            return new ManagerIOException(e2);
        } catch (ManagerException e2) {
            return e2;
        } catch (Exception e2) {
            // Wraps the original exception; e and e2 are the same object here.
            return new ManagerException(e);
        }
    }

    protected void assertNoErrors(Message response) throws ManagerException {
        if (response instanceof ErrorMessage) {
            ErrorMessage em = (ErrorMessage) response;
            // The error's code, description and details are copied into the thrown exception, so
            // the caller sees them as the server sent them.
            throw new ManagerCodeException(em.getCode(), em.getDescription(), em.getDetails());
        }
    }

    private void logConnected() {
        if (logger.isLoggable(Level.FINE)) {
            // Only the remote host is logged here, while logDisconnected logs the whole remote
            // address.
            logger.log(Level.FINE, String.format(STRINGS[3], connection.localAddress(), connection.remoteAddress().getHost()));
        }
    }

    private void logDisconnected() {
        if (logger.isLoggable(Level.FINE)) {
            logger.log(Level.FINE, String.format(STRINGS[7], connection.localAddress(), connection.remoteAddress()));
        }
    }

    private void logOutgoingMessage(Message message) {
        // The null check is needed because this runs before the write, including when request is
        // called before any connection exists; logIncomingMessage needs none because it runs only
        // after a read on a connection.
        if (logger.isLoggable(Level.FINE) && connection != null) {
            logger.log(Level.FINE, String.format(STRINGS[0],
                    connection.localAddress(),
                    connection.remoteAddress(),
                    message));
        }
    }

    private void logIncomingMessage(Message message) {
        if (logger.isLoggable(Level.FINE)) {
            logger.log(Level.FINE, String.format(STRINGS[6],
                    connection.localAddress(),
                    connection.remoteAddress(),
                    message));
        }
    }

    private void logErrorSendingQuit(Exception e) {
        if (logger.isLoggable(Level.WARNING)) {
            // The exception is passed to the logger along with the STRINGS[1] message, so its
            // stack trace is recorded.
            logger.log(Level.WARNING, STRINGS[1], e);
        }
    }

    // Unmasks a string stored XOR-ed with a repeating five-value key.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key for each position is picked by i % 5, so positions 0, 5 and 10 share one
            // key. Example: index 7 gives 7 % 5 = 2 and uses the key from case 2.
            switch (i % 5) {
                case 0:
                    key = 63;
                    break;
                case 1:
                    key = 65;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 4;
                    break;
                default:
                    key = 122;
                    break;
            }
            // XOR with the same key restores the value, so the same routine both masks and
            // unmasks.
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern returns the pooled instance, so equal decoded strings share one object.
        return new String(chars).intern();
    }

    /**
     * Filled once when the class is initialized, which completes before any constructor runs, so
     * the constructor's use of STRINGS[5] sees the filled array even though the field is declared
     * last. Indices in use: 0 outgoing-message format, 1 quit warning, 3 connected format, 4 open
     * state message, 5 logger name, 6 incoming-message format, 7 disconnected format.
     */
    private static final String[] STRINGS =
        new String[]{
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("~-\036a\033[8Lg\025Q/\011g\016Z%Lp\025\037 Lw\037M7\011vA\037%\005w\031P/\002a\031Ka\012m\010L5"),
            decode(""),
            decode(""),
            decode("")
        };
}
