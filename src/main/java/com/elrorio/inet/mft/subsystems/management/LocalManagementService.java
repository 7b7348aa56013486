/*
 * Serves the management interface inside the server process by turning each call into one of three
 * kinds of work. The first is an event or query dispatched on the shared EventBus, whose returned
 * object carries the answer. The second is a call to a service held by ManagementParameters
 * (domains, administrators, log searches, DLP rules, AS2 messages, ad hoc transfers, the
 * management web server). The third is a request handed to a Domain's own handle method. Most
 * domain-scoped methods first confirm the domain through domainFor or assertDomainExists, and
 * failures are rewrapped as ManagerCodeException with an ErrorCode, SERVER_ERROR unless a narrower
 * case is caught first. The only mutable state is lastStatisticsDate, which server and domain
 * statistics calls both read and advance.
 */
package com.elrorio.inet.mft.subsystems.management;

import com.elrorio.inet.mft.AccessRulesQuery;
import com.elrorio.inet.mft.AccessRulesUpdate;
import com.elrorio.inet.mft.AccountCountCheck;
import com.elrorio.inet.mft.AccountInfo;
import com.elrorio.inet.mft.AccountInfosQuery;
import com.elrorio.inet.mft.AccountQuery;
import com.elrorio.inet.mft.AccountQuotaQuery;
import com.elrorio.inet.mft.AccountQuotasQuery;
import com.elrorio.inet.mft.AccountTemplateDeleteRequest;
import com.elrorio.inet.mft.TemplateEvent;
import com.elrorio.inet.mft.AccountsLoadOperation;
import com.elrorio.inet.mft.AdHocTransferAdvice;
import com.elrorio.inet.mft.Administrator;
import com.elrorio.inet.mft.AuthenticationEvent;
import com.elrorio.inet.mft.CloseSessionSelector;
import com.elrorio.inet.mft.ConnectionCloseRequest;
import com.elrorio.inet.mft.ManagementConnectionsQuery;
import com.elrorio.inet.mft.Contact;
import com.elrorio.inet.mft.ContactDeleteRequest;
import com.elrorio.inet.mft.ContactUpdateRequest;
import com.elrorio.inet.mft.ContactsQuery;
import com.elrorio.inet.mft.CountAccountsOperation;
import com.elrorio.inet.mft.DatastoreServiceTest;
import com.elrorio.inet.mft.DbDriversQuery;
import com.elrorio.inet.mft.DbDriversUpdate;
import com.elrorio.inet.mft.DeleteAccountOperation;
import com.elrorio.inet.mft.DeleteGroupOperation;
import com.elrorio.inet.mft.DlpRule;
import com.elrorio.inet.mft.DocumentViewerConfiguration;
import com.elrorio.inet.mft.DocumentViewerConfigurationQuery;
import com.elrorio.inet.mft.DocumentViewerConfigurationUpdate;
import com.elrorio.inet.mft.Domain;
import com.elrorio.inet.mft.DomainService;
import com.elrorio.inet.mft.DomainServicesQuery;
import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.DomainStatisticsQuery;
import com.elrorio.inet.mft.DomainsAutoStart;
import com.elrorio.inet.mft.DropZoneDeleteRequest;
import com.elrorio.inet.mft.DropZoneDescriptor;
import com.elrorio.inet.mft.DropZonePurgeRequest;
import com.elrorio.inet.mft.DropZoneStoreRequest;
import com.elrorio.inet.mft.EmailConnectionParametersException;
import com.elrorio.inet.mft.EmailCredentialsException;
import com.elrorio.inet.mft.EmailServiceConfigurationQuery;
import com.elrorio.inet.mft.EmailServiceConfigurationRequest;
import com.elrorio.inet.mft.SendEmailActionRequest;
import com.elrorio.inet.mft.UpdateEmailServiceConfigurationRequest;
import com.elrorio.inet.mft.EmailServiceDescriptor;
import com.elrorio.inet.mft.FailoverConfigurationQuery;
import com.elrorio.inet.mft.FailoverConfigurationUpdate;
import com.elrorio.inet.mft.FailoverCredentialsException;
import com.elrorio.inet.mft.FailoverParametersException;
import com.elrorio.inet.mft.FailoverSyncStatusQuery;
import com.elrorio.inet.mft.FileIndexingStartRequest;
import com.elrorio.inet.mft.GetGroupsOperation;
import com.elrorio.inet.mft.GroupAccountsQuery;
import com.elrorio.inet.mft.GroupAccountsUpdate;
import com.elrorio.inet.mft.IPSubstitutor;
import com.elrorio.inet.mft.JmxConfigurationQuery;
import com.elrorio.inet.mft.JmxConfigurationUpdate;
import com.elrorio.inet.mft.JmxServiceConfiguration;
import com.elrorio.inet.mft.KeyUsageQuery;
import com.elrorio.inet.mft.Keys;
import com.elrorio.inet.mft.KeysQuery;
import com.elrorio.inet.mft.KeysUpdate;
import com.elrorio.inet.mft.LogQuery;
import com.elrorio.inet.mft.LogSearch;
import com.elrorio.inet.mft.LogServiceTest;
import com.elrorio.inet.mft.ManagementAccessConfigurationQuery;
import com.elrorio.inet.mft.ManagementAccessConfigurationUpdate;
import com.elrorio.inet.mft.ManagementAccessServiceConfiguration;
import com.elrorio.inet.mft.ManagementWebServerConfiguration;
import com.elrorio.inet.mft.MonitorDeletedEvent;
import com.elrorio.inet.mft.MonitorRunRequest;
import com.elrorio.inet.mft.MonitorAddedEvent;
import com.elrorio.inet.mft.MonitorsQuery;
import com.elrorio.inet.mft.PasswordNotAllowedException;
import com.elrorio.inet.mft.PasswordRuleException;
import com.elrorio.inet.mft.RegistrationConfigurationQuery;
import com.elrorio.inet.mft.RegistrationConfigurationUpdate;
import com.elrorio.inet.mft.ReportDeleteRequest;
import com.elrorio.inet.mft.ReportStoreRequest;
import com.elrorio.inet.mft.ReportsQuery;
import com.elrorio.inet.mft.ReverseProxyDeleteRequest;
import com.elrorio.inet.mft.ResourceUpdateEvent;
import com.elrorio.inet.mft.ReverseProxyTest;
import com.elrorio.inet.mft.SearchingConfigurationQuery;
import com.elrorio.inet.mft.SearchingConfigurationUpdate;
import com.elrorio.inet.mft.SelfRegistrationServiceDescriptor;
import com.elrorio.inet.mft.ServerEnvironmentQuery;
import com.elrorio.inet.mft.ServerManagementConfigurationQuery;
import com.elrorio.inet.mft.ServerManagementConfigurationUpdate;
import com.elrorio.inet.mft.ServerManagementServiceConfiguration;
import com.elrorio.inet.mft.ServerParameters;
import com.elrorio.inet.mft.application.ApplicationDefaults;
import com.elrorio.inet.mft.ServerStateSyncRequest;
import com.elrorio.inet.mft.ServerStatistics;
import com.elrorio.inet.mft.ServiceAddRequest;
import com.elrorio.inet.mft.ServiceConfigurationUpdate;
import com.elrorio.inet.mft.ServiceConfigurationsQuery;
import com.elrorio.inet.mft.ServiceDeleteRequest;
import com.elrorio.inet.mft.ServiceStartRequest;
import com.elrorio.inet.mft.ServiceStopRequest;
import com.elrorio.inet.mft.StoreAccountOperation;
import com.elrorio.inet.mft.StoreGroupOperation;
import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.inet.mft.TradingPartnerDeleteRequest;
import com.elrorio.inet.mft.FileSendRequest;
import com.elrorio.inet.mft.TradingPartnerUpdateEvent;
import com.elrorio.inet.mft.TradingPartnerTestEvent;
import com.elrorio.inet.mft.TriggerKillRequest;
import com.elrorio.inet.mft.TriggerPauseRequest;
import com.elrorio.inet.mft.TriggerResumeRequest;
import com.elrorio.inet.mft.TriggerRunRequest;
import com.elrorio.inet.mft.TriggerState;
import com.elrorio.inet.mft.TriggerStatesQuery;
import com.elrorio.inet.mft.TriggersUpdate;
import com.elrorio.inet.mft.UserKickRequest;
import com.elrorio.inet.mft.ValidatePasswordOperation;
import com.elrorio.inet.mft.WebServiceConfigurationQuery;
import com.elrorio.inet.mft.WebServiceConfigurationUpdate;
import com.elrorio.inet.mft.WebServiceDescriptor;
import com.elrorio.inet.mft.WebTheme;
import com.elrorio.inet.mft.WebThemeDeleteRequest;
import com.elrorio.inet.mft.WebThemeStoreRequest;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.inet.mft.events.AdHocTransfersChangedEvent;
import com.elrorio.inet.mft.events.PgpKeystoreChangedEvent;
import com.elrorio.inet.mft.events.SearchingServiceConfigurationChangedEvent;
import com.elrorio.inet.mft.events.ServiceAddedEvent;
import com.elrorio.inet.mft.events.ServiceConfigurationChangedEvent;
import com.elrorio.inet.mft.events.ServiceDeletedEvent;
import com.elrorio.inet.mft.management.common.AccountTransferQuota;
import com.elrorio.inet.mft.management.common.FailoverServiceConfiguration;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.Configuration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.monitor.DirectoryMonitor;
import com.elrorio.inet.mft.monitor.DirectoryMonitorDeletedEvent;
import com.elrorio.inet.mft.monitor.DirectoryMonitorUpdatedEvent;
import com.elrorio.inet.mft.resources.ReverseProxyUpdatedEvent;
import com.elrorio.inet.mft.security.IPAccessRule;
import com.elrorio.inet.mft.subsystems.as2.AS2MessageInfo;
import com.elrorio.inet.mft.subsystems.as2.AS2MessageRecord;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.ErrorCode;
import com.elrorio.inet.mft.subsystems.searching.SearchingServiceConfiguration;
import com.elrorio.inet.mft.workflow.Trigger;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.inet.vfs.Group;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.Checks;
import com.elrorio.util.DirectoryUtils;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;
import com.elrorio.util.ObjectNotFoundException;
import com.elrorio.util.Time;
import com.elrorio.util.net.NetworkInterfaceInfo;
import com.elrorio.util.net.TransportAddress;
import com.elrorio.util.resources.ResourceDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LocalManagementService implements ManagementService {
	/**
	 * Bus for the queries, updates and notifications sent from here; dispatch returns the object
	 * from which each getter reads its result.
	 */
	private final EventBus context;
	/**
	 * Holds the application version, start time, supported SSL and SSH algorithm lists, and the
	 * collaborating services (domain, administrator, log search, DLP, AS2, ad hoc, management web
	 * server) that this class calls directly.
	 */
	private final ManagementParameters managementParameters;
	/**
	 * Addresses of the management connection this instance serves; they are read only in
	 * setAdministrators, where they go to the administrator service together with the acting
	 * administrator.
	 */
	private final TransportAddress localAddress;
	private final TransportAddress remoteAddress;
	/**
	 * Administrator acting through this instance; passed with the two addresses to
	 * updateAdministrators and used nowhere else.
	 */
	private final Administrator administrator;
	/**
	 * Used only by logError; its name is stringTable entry 0, assigned in the constructor.
	 */
	private final Logger logger;
	/**
	 * Time of the last statistics collection, starting at 0 before the first call.
	 * getServerStatistics and getDomainStatistics send it with each DomainStatisticsQuery and then
	 * set it to Time.now(). A server call at T1 followed by a domain call at T2 therefore asks for
	 * the span from T1 and leaves T2 stored.
	 */
	private long lastStatisticsDate;
	/**
	 * Message and logger-name strings, built once when the class loads, so they exist before the
	 * constructor reads entry 0. Entry 1 is a format taking the directory name in deleteDirectory,
	 * entries 2 and 3 are the two password-rejection messages, and entry 4 is the warning logged
	 * when interfaces cannot be listed.
	 */
	private static final String[] stringTable = new String[] {
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
	};

	/**
	 * Stores the collaborators for the lifetime of this instance; each argument is run through
	 * Checks.notNull just before its own field is assigned.
	 */
	public LocalManagementService(EventBus context, ManagementParameters managementParameters, TransportAddress localAddress,
								  TransportAddress remoteAddress, Administrator administrator) {
		Checks.notNull(context);
		this.context = context;
		Checks.notNull(managementParameters);
		this.managementParameters = managementParameters;
		Checks.notNull(localAddress);
		this.localAddress = localAddress;
		Checks.notNull(remoteAddress);
		this.remoteAddress = remoteAddress;
		Checks.notNull(administrator);
		this.administrator = administrator;
		// stringTable is static, so it is filled before any instance is built and entry 0 can name
		// the logger here.
		this.logger = Logger.getLogger(stringTable[0]);
	}

	@Override
	public void open() throws ManagerException {
	}

	@Override
	public void close() {
	}

	@Override
	public boolean isOpen() {
		return false;
	}

	@Override
	public ManagerConfiguration getConfiguration() {
		return null;
	}

	@Override
	public void setConfiguration(ManagerConfiguration configuration) {
	}

	/**
	 * Reads the server management settings from a dispatched query; only EventException is caught
	 * and it is wrapped as a plain ManagerException without an error code, while unchecked
	 * exceptions pass out unwrapped.
	 */
	@Override
	public ServerManagementServiceConfiguration getServerManagementServiceConfiguration() throws ManagerException {
		try {
			return context.dispatch(new ServerManagementConfigurationQuery()).configuration();
		} catch (EventException eventException) {
			throw new ManagerException(eventException);
		}
	}

	/**
	 * Dispatches the new settings as one update event, with the same EventException-only wrapping
	 * as the getter above.
	 */
	@Override
	public void setServerManagementServiceConfiguration(ServerManagementServiceConfiguration configuration) throws ManagerException {
		try {
			context.dispatch(new ServerManagementConfigurationUpdate(configuration));
		} catch (EventException eventException) {
			throw new ManagerException(eventException);
		}
	}

	/**
	 * Assembles a ServerParameters snapshot from host facts (OS, Java, host name) in a
	 * ServerEnvironmentQuery and service configurations in a ServiceConfigurationsQuery. It adds
	 * the version and SSL and SSH algorithm lists from managementParameters, plus the install
	 * directory, local network interfaces and ApplicationDefaults.license. Any Exception from
	 * either query or from construction is reported as SERVER_ERROR.
	 */
	@Override
	public ServerParameters getServerParameters() throws ManagerException {
		try {
			ServerEnvironmentQuery serverInfo = context.dispatch(new ServerEnvironmentQuery());
			Configuration[] configurations = context.dispatch(new ServiceConfigurationsQuery()).configurations();
			// systemNetworkInterfaces returns an empty array rather than throwing, so a failure to
			// list interfaces does not fail the whole call.
			return new ServerParameters(managementParameters.applicationVersion, installDir(), serverInfo.osName(), serverInfo.osVersion(),
					serverInfo.javaVersion(), serverInfo.javaVendor(), serverInfo.hostName(), systemNetworkInterfaces(), managementParameters.supportedSslCipherSuites,
					managementParameters.supportedSslProtocols, managementParameters.supportedSshKexes, managementParameters.supportedSshCiphers,
					managementParameters.supportedSshMacs, managementParameters.supportedSshCompressions, configurations, ApplicationDefaults.license);
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public ServerStatistics getServerStatistics() throws ManagerException {
		try {
			// Uptime is the time elapsed since the start time recorded in managementParameters.
			long uptime = Time.elapsedSince(managementParameters.startTime);
			Runtime runtime = Runtime.getRuntime();
			long maxMemory = runtime.maxMemory();
			// Used heap is the allocated heap minus its free part; with 512 MB allocated and 200
			// MB free this reports 312 MB, while maxMemory is the bound the heap may grow to.
			long usedMemory = runtime.totalMemory() - runtime.freeMemory();
			// Counts live threads across the whole JVM by climbing to the root thread group.
			int currentThreadCount = currentThreadCount();
			// Each domain is queried with the current lastStatisticsDate, so this must run before
			// the next line overwrites it.
			List list = collectStatistics();
			// Advancing the shared timestamp here makes the next server or domain statistics call
			// measure from this moment.
			lastStatisticsDate = Time.now();
			ServerStatistics statistics = new ServerStatistics(uptime, maxMemory, usedMemory, currentThreadCount, 0, list);
			// The management connection count is set after construction from a separate bus query.
			statistics.setManagementConnections(context.dispatch(new ManagementConnectionsQuery()).count());
			return statistics;
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	/**
	 * Returns the administrator set straight from the administrator service; any Throwable, Errors
	 * included, becomes SERVER_ERROR.
	 */
	@Override
	public Set<Administrator> getAdministrators() throws ManagerException {
		try {
			return managementParameters.administratorService.administrators();
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	/**
	 * Replaces the administrators, handing the administrator service the addresses and acting
	 * administrator stored at construction along with the new set.
	 */
	@Override
	public void setAdministrators(Set<Administrator> administrators) throws ManagerException {
		try {
			managementParameters.administratorService.updateAdministrators(administrators, localAddress, remoteAddress, administrator);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	/**
	 * Driver names come from a DbDriversQuery; only Exception is caught, so Errors pass through
	 * unwrapped.
	 */
	@Override
	public String[] getDbDrivers() throws ManagerException {
		try {
			return context.dispatch(new DbDriversQuery()).drivers();
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	/**
	 * Sends the whole driver array as one update; the array is passed as given.
	 */
	@Override
	public void setDbDrivers(String[] dbDrivers) throws ManagerException {
		try {
			context.dispatch(new DbDriversUpdate(dbDrivers));
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	/**
	 * Key material is read from a KeysQuery on the bus.
	 */
	@Override
	public Keys getKeys() throws ManagerException {
		try {
			return context.dispatch(new KeysQuery()).keys();
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	/**
	 * Stores the keys, then announces the keystore change.
	 */
	@Override
	public void setKeys(Keys keys) throws ManagerException {
		try {
			context.dispatch(new KeysUpdate(keys));
			// The change event goes out only after KeysUpdate returns; if the update throws, no
			// event is sent and the caller sees SERVER_ERROR.
			context.dispatch(new PgpKeystoreChangedEvent());
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	/**
	 * Asks the bus whether the named key is referenced, returning the query's isUsed answer.
	 */
	@Override
	public boolean isKeyUsed(String keyName) throws ManagerException {
		try {
			return context.dispatch(new KeyUsageQuery(keyName)).isUsed();
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	/**
	 * Each configuration getter in this group reads configuration() from its own query, and each
	 * matching setter dispatches one update with the object as given.
	 */
	@Override
	public SearchingServiceConfiguration getSearchingServiceConfiguration() throws ManagerException {
		try {
			return context.dispatch(new SearchingConfigurationQuery()).configuration();
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	/**
	 * Stores the searching settings and then announces them with a change event carrying the same
	 * configuration object; the event is skipped when the update throws.
	 */
	@Override
	public void setSearchingServiceConfiguration(SearchingServiceConfiguration configuration) throws ManagerException {
		try {
			context.dispatch(new SearchingConfigurationUpdate(configuration));
			context.dispatch(new SearchingServiceConfigurationChangedEvent(configuration));
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public DocumentViewerConfiguration getDocumentViewerConfiguration() throws ManagerException {
		try {
			return context.dispatch(new DocumentViewerConfigurationQuery()).configuration();
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void setDocumentViewerConfiguration(DocumentViewerConfiguration configuration) throws ManagerException {
		try {
			context.dispatch(new DocumentViewerConfigurationUpdate(configuration));
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public ManagementAccessServiceConfiguration getManagementAccessServiceConfiguration() throws ManagerException {
		try {
			return context.dispatch(new ManagementAccessConfigurationQuery()).configuration();
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void setManagementAccessServiceConfiguration(ManagementAccessServiceConfiguration configuration) throws ManagerException {
		try {
			context.dispatch(new ManagementAccessConfigurationUpdate(configuration));
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public EmailServiceDescriptor getEmailServiceConfiguration() throws ManagerException {
		try {
			// The bus answers an EmailServiceConfigurationRequest with an
			// EmailServiceConfigurationQuery, whose configuration and properties are repackaged
			// into one descriptor.
			EmailServiceConfigurationQuery emailInfo = context.dispatch(new EmailServiceConfigurationRequest());
			return new EmailServiceDescriptor(emailInfo.configuration(), emailInfo.properties());
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void setEmailServiceConfiguration(EmailServiceDescriptor descriptor) throws ManagerException {
		try {
			// Splits the descriptor back into configuration and properties, the inverse of
			// getEmailServiceConfiguration.
			context.dispatch(new UpdateEmailServiceConfigurationRequest(descriptor.getConfiguration(), descriptor.getProperties()));
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	/**
	 * Sends a test message to toAddress, dispatching the given descriptor with the request.
	 */
	@Override
	public void testEmailServer(EmailServiceDescriptor descriptor, String toAddress) throws ManagerException {
		try {
			context.dispatch(new SendEmailActionRequest(toAddress, descriptor));
		} catch (EmailConnectionParametersException parametersException) {
			throw new ManagerCodeException(ErrorCode.INVALID_EMAIL_SERVER_PARAMETERS, parametersException);
		} catch (EmailCredentialsException credentialsException) {
			throw new ManagerCodeException(ErrorCode.INVALID_EMAIL_SERVER_CREDENTIALS, credentialsException);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public WebServiceDescriptor getWebServiceConfiguration() throws ManagerException {
		try {
			WebServiceConfigurationQuery webInfo = context.dispatch(new WebServiceConfigurationQuery());
			// Reads four public fields of the query (configuration, resources, logo, AS2
			// configuration) into one descriptor; setWebServiceConfiguration unpacks the same four
			// parts in the same order.
			return new WebServiceDescriptor(webInfo.configuration, webInfo.resources, webInfo.logo, webInfo.as2ServiceConfiguration);
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void setWebServiceConfiguration(WebServiceDescriptor descriptor) throws ManagerException {
		try {
			context.dispatch(new WebServiceConfigurationUpdate(descriptor.getConfiguration(), descriptor.getResources(),
					descriptor.logo(), descriptor.getAs2ServiceConfiguration()));
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public ManagementWebServerConfiguration getManagementWebServerConfiguration() throws ManagerException {
		// Reads straight from the management web server in managementParameters with no try block,
		// so anything it throws reaches the caller unchanged.
		return managementParameters.managementWebServer.configuration();
	}

	@Override
	public void setManagementWebServerConfiguration(ManagementWebServerConfiguration configuration) throws ManagerException {
		try {
			// Pushes the settings to the same management web server; failures become SERVER_ERROR.
			managementParameters.managementWebServer.configuration(configuration);
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public JmxServiceConfiguration getJmxServiceConfiguration() throws ManagerException {
		try {
			return context.dispatch(new JmxConfigurationQuery()).configuration();
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void setJmxServiceConfiguration(JmxServiceConfiguration configuration) throws ManagerException {
		try {
			context.dispatch(new JmxConfigurationUpdate(configuration));
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public FailoverServiceConfiguration getFailoverServiceConfiguration() throws ManagerException {
		try {
			return context.dispatch(new FailoverConfigurationQuery()).configuration();
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void setFailoverServiceConfiguration(FailoverServiceConfiguration configuration) throws ManagerException {
		try {
			context.dispatch(new FailoverConfigurationUpdate(configuration));
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void syncServerState(String server, int port, long timestamp, String login, String password, IPSubstitutor ipSubstitutor, boolean promote)
			throws ManagerException {
		try {
			// Joins server and port into a TransportAddress and passes timestamp, login, password,
			// IP substitutor and promote flag on unchanged.
			context.dispatch(new ServerStateSyncRequest(new TransportAddress(server, port), timestamp, login, password, ipSubstitutor, promote));
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public boolean isFailoverSyncCompleted() throws ManagerException {
		try {
			// Reads the completed field of a FailoverSyncStatusQuery.
			return context.dispatch(new FailoverSyncStatusQuery()).completed;
		} catch (FailoverParametersException parametersException) {
			throw new ManagerCodeException(ErrorCode.INVALID_FAILOVER_PARAMETERS, parametersException);
		} catch (FailoverCredentialsException credentialsException) {
			throw new ManagerCodeException(ErrorCode.INVALID_FAILOVER_CREDENTIALS, credentialsException);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public String[] getDomainNames() throws ManagerException {
		try {
			// Copies each domain's name into an array sized from the collection; an empty
			// collection gives an empty array.
			Collection domains = managementParameters.domainService.domains();
			String[] names = new String[domains.size()];
			int cnt = 0;
			for (Object obj : domains) {
				// Entries are cast to Domain, so any other element type ends as SERVER_ERROR
				// through ClassCastException.
				Domain domain = (Domain) obj;
				names[cnt++] = domain.name();
			}
			return names;
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public DomainDescriptor[] getDomains() throws ManagerException {
		try {
			// Builds one descriptor per domain in the collection's iteration order, each needing
			// its own DomainServicesQuery through descriptorOf; one failing query aborts the whole
			// call with SERVER_ERROR.
			Collection domains = managementParameters.domainService.domains();
			DomainDescriptor[] descriptors = new DomainDescriptor[domains.size()];
			int cnt = 0;
			for (Object obj : domains) {
				Domain domain = (Domain) obj;
				DomainDescriptor descriptor = descriptorOf(domain);
				descriptors[cnt++] = descriptor;
			}
			return descriptors;
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public DomainDescriptor getDomain(String domainName) throws ManagerException {
		try {
			// A DomainNotFoundException from domainFor is reported as DOMAIN_NOT_FOUND; a failure
			// while building the descriptor is SERVER_ERROR.
			return descriptorOf(managementParameters.domainService.domainFor(domainName));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void deleteDomain(String domainName) throws ManagerException {
		try {
			// Only Exception is caught here, so any exception from the delete,
			// DomainNotFoundException included, is reported as SERVER_ERROR.
			managementParameters.domainService.deleteDomain(domainName);
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void storeDomain(DomainDescriptor domainDescriptor) throws ManagerException {
		try {
			// Creates the domain from the descriptor through newDomainFor; a
			// DomainNotFoundException raised there maps to DOMAIN_NOT_FOUND.
			managementParameters.domainService.newDomainFor(domainDescriptor);
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void setDomainDescription(String domainName, String description) throws ManagerException {
		try {
			// Changes only the description, addressing the domain by name.
			managementParameters.domainService.setDomainDescription(domainName, description);
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void startDomain(String domainName) throws ManagerException {
		try {
			// Start, stop, pause and resume each delegate by name to the domain service and share
			// the same two-level error mapping.
			managementParameters.domainService.startDomain(domainName);
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void stopDomain(String domainName) throws ManagerException {
		try {
			managementParameters.domainService.stopDomain(domainName);
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void pauseDomain(String domainName) throws ManagerException {
		try {
			managementParameters.domainService.pauseDomain(domainName);
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void resumeDomain(String domainName) throws ManagerException {
		try {
			managementParameters.domainService.resumeDomain(domainName);
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public DomainStatistics getDomainStatistics(String domainName) throws ManagerException {
		try {
			// Looks the domain up first so an unknown name fails before the bus is queried.
			Domain domain = managementParameters.domainService.domainFor(domainName);
			// Statistics cover the span since lastStatisticsDate, which getServerStatistics also
			// reads and advances.
			DomainStatistics statistics = context.dispatch(new DomainStatisticsQuery(domainName, lastStatisticsDate)).statistics();
			// The paused flag comes from the live Domain and overwrites whatever the query
			// reported.
			statistics.setPaused(domain.isPaused());
			// Advancing the timestamp here means a following getServerStatistics measures from
			// this call.
			lastStatisticsDate = Time.now();
			return statistics;
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public DomainsAutoStart getDomainsAutostart() throws ManagerException {
		try {
			// Auto-start settings for all domains are read from and written to the domain service.
			return managementParameters.domainService.getDomainsAutoStart();
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void setDomainsAutostart(DomainsAutoStart domainsAutoStart) throws ManagerException {
		try {
			managementParameters.domainService.setDomainsAutoStart(domainsAutoStart);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void addService(String domainName, ServiceDescriptor descriptor) throws ManagerException {
		try {
			// The add request needs the Domain object, not just its name.
			Domain domain = managementParameters.domainService.domainFor(domainName);
			context.dispatch(new ServiceAddRequest(domain, descriptor));
			// The added event goes out only after the add request returns without throwing.
			context.dispatch(new ServiceAddedEvent(domainName, descriptor));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void deleteService(String domainName, ServiceDescriptor descriptor) throws ManagerException {
		try {
			// Only existence is checked, since the delete request carries the name; the deleted
			// event follows and is skipped if the request throws.
			managementParameters.domainService.assertDomainExists(domainName);
			context.dispatch(new ServiceDeleteRequest(domainName, descriptor));
			context.dispatch(new ServiceDeletedEvent(domainName, descriptor));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void setServiceConfiguration(String domainName, Configuration configuration) throws ManagerException {
		try {
			Domain domain = managementParameters.domainService.domainFor(domainName);
			// Applies the configuration to the resolved Domain, then announces it by name with a
			// change event.
			context.dispatch(new ServiceConfigurationUpdate(domain, configuration));
			context.dispatch(new ServiceConfigurationChangedEvent(domainName, configuration));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void startService(String domainName, ServiceDescriptor descriptor) throws ManagerException {
		try {
			// Start resolves the Domain object, while stopService below only asserts existence and
			// sends the name.
			Domain domain = managementParameters.domainService.domainFor(domainName);
			context.dispatch(new ServiceStartRequest(domain, descriptor));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void stopService(String domainName, ServiceDescriptor descriptor) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			context.dispatch(new ServiceStopRequest(domainName, descriptor));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void testDatastoreService(ServiceDescriptor descriptor) throws ManagerException {
		try {
			// Dispatches a datastore test for the descriptor; anything thrown by the test is
			// reported as SERVER_ERROR, so callers cannot tell test failures from other errors by
			// code.
			context.dispatch(new DatastoreServiceTest(descriptor));
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void testLogService(ServiceDescriptor descriptor) throws ManagerException {
		try {
			// Same pattern for a log service test: no domain check, and one error code for every
			// failure.
			context.dispatch(new LogServiceTest(descriptor));
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void testAuthenticationService(ServiceDescriptor descriptor, String login, String password, String serverAddress) throws ManagerException {
		try {
			// Dispatches an AuthenticationEvent carrying the descriptor, credentials and server
			// address; a failing test surfaces only as SERVER_ERROR.
			context.dispatch(new AuthenticationEvent(descriptor, login, password, serverAddress));
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}


	@Override
	public Report[] getReports(String domainName) throws ManagerException {
		try {
			// Reports are asked of the Domain directly through handle, not through the bus.
			return managementParameters.domainService.domainFor(domainName).handle(new ReportsQuery()).reports();
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void storeReport(String domainName, Report report) throws ManagerException {
		try {
			// Report store and delete assert the domain before dispatching, so an unknown name
			// yields DOMAIN_NOT_FOUND and no request is sent.
			managementParameters.domainService.assertDomainExists(domainName);
			context.dispatch(new ReportStoreRequest(domainName, report));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void deleteReport(String domainName, String reportName) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			context.dispatch(new ReportDeleteRequest(domainName, reportName));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void storeReverseProxy(String domainName, ResourceDescriptor resource) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			// The resource update is dispatched first and the reverse-proxy updated event second;
			// if the first dispatch throws, the second never runs.
			context.dispatch(new ResourceUpdateEvent(domainName, resource));
			context.dispatch(new ReverseProxyUpdatedEvent(domainName, resource));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void deleteReverseProxy(String domainName, String resourceName) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			context.dispatch(new ReverseProxyDeleteRequest(domainName, resourceName));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void testReverseProxy(ResourceDescriptor resource) throws ManagerException {
		try {
			// Tests a resource that belongs to no domain, so there is no domain check.
			context.dispatch(new ReverseProxyTest(resource));
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public IPAccessRule[] getAccessRules(String domainName) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			// The rules come from the bus keyed by domain name, after the existence check.
			return context.dispatch(new AccessRulesQuery(domainName)).rules();
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void setAccessRules(String domainName, IPAccessRule[] accessRules) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			// Replaces the domain's IP access rules with the given array in one update.
			context.dispatch(new AccessRulesUpdate(domainName, accessRules));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public Account[] getAccounts(String domainName) throws ManagerException {
		try {
			Domain domain = managementParameters.domainService.domainFor(domainName);
			// Loads all accounts by running an AccountsLoadOperation on the resolved Domain and
			// reading its accounts field.
			return new AccountsLoadOperation(domain).run().accounts;
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public List<AccountInfo> getAccountInfos(String domainName) throws ManagerException {
		try {
			// Account summaries come from the Domain's own handler rather than the bus.
			return managementParameters.domainService.domainFor(domainName).handle(new AccountInfosQuery()).accountInfos;
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public Account getAccount(String domainName, String accountLogin) throws ManagerException {
		try {
			Domain domain = managementParameters.domainService.domainFor(domainName);
			AccountQuery accountQuery = new AccountQuery(accountLogin);
			Account account = domain.handle(accountQuery).account();
			// A missing account is turned into ObjectNotFoundException so the catch below can
			// report ACCOUNT_NOT_FOUND.
			if (account == null) {
				throw new ObjectNotFoundException(accountQuery);
			}
			return account;
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (ObjectNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.ACCOUNT_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public Map getAccountQuotas(String domainName) throws ManagerException {
		try {
			Domain domain = managementParameters.domainService.domainFor(domainName);
			// Quota map for every account of the domain, fetched with the resolved Domain; the raw
			// Map type leaves key and value types to the query.
			return context.dispatch(new AccountQuotasQuery(domain)).quotas();
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public AccountTransferQuota getAccountQuota(String domainName, String accountLogin) throws ManagerException {
		try {
			Domain domain = managementParameters.domainService.domainFor(domainName);
			// Quota for one login; the query carries the Domain object and the login.
			return context.dispatch(new AccountQuotaQuery(domain, accountLogin)).quota();
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void storeAccount(String domainName, Account account) throws ManagerException {
		try {
			Domain domain = managementParameters.domainService.domainFor(domainName);
			// An account counts as new when a lookup by its login finds nothing.
			boolean createAccount = domain.handle(new AccountQuery(account.getLogin())).account() == null;
			if (createAccount) {
				// Only new accounts go through the count check. The current total is counted and
				// sent in AccountCountCheck; if that dispatch throws, the store below never runs
				// and the caller sees SERVER_ERROR. Updates to existing accounts skip the count.
				int accountsCount = new CountAccountsOperation(domain).execute().count();
				context.dispatch(new AccountCountCheck(accountsCount));
			}
			// Runs for both new and existing accounts once the check, if any, has passed.
			new StoreAccountOperation(domain, account).execute();
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void deleteAccount(String domainName, String accountLogin) throws ManagerException {
		try {
			Domain domain = managementParameters.domainService.domainFor(domainName);
			// Deletion runs as a DeleteAccountOperation on the resolved Domain; how an unknown
			// login is treated is left to that operation.
			new DeleteAccountOperation(domain, accountLogin).execute();
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void validateAccountPassword(String domainName, String accountLogin, String password) throws ManagerException {
		try {
			Domain domain = managementParameters.domainService.domainFor(domainName);
			// The account is null when the login is unknown; it is passed on to the validation as
			// is.
			Account account = domain.handle(new AccountQuery(accountLogin)).account();
			new ValidatePasswordOperation(domain, account, password).execute();
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (PasswordRuleException ruleException) {
			throw new ManagerCodeException(ErrorCode.PASSWORD_NOT_ALLOWED, stringTable[3], "");
		} catch (PasswordNotAllowedException notAllowedException) {
			throw new ManagerCodeException(ErrorCode.PASSWORD_NOT_ALLOWED, stringTable[2], "");
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public Group[] getGroups(String domainName) throws ManagerException {
		try {
			Domain domain = managementParameters.domainService.domainFor(domainName);
			// The group list comes from a GetGroupsOperation on the resolved Domain.
			return new GetGroupsOperation(domain).execute().groups();
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void storeGroup(String domainName, Group group) throws ManagerException {
		try {
			Domain domain = managementParameters.domainService.domainFor(domainName);
			// Group store and delete run as operations on the resolved Domain, so an unknown
			// domain maps to DOMAIN_NOT_FOUND before anything changes.
			new StoreGroupOperation(domain, group).execute();
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void deleteGroup(String domainName, String groupName) throws ManagerException {
		try {
			Domain domain = managementParameters.domainService.domainFor(domainName);
			new DeleteGroupOperation(domain, groupName).execute();
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public String[] getGroupAccounts(String domainName, String groupName) throws ManagerException {
		try {
			// Member logins of the named group, answered by the Domain's handler.
			return managementParameters.domainService.domainFor(domainName).handle(new GroupAccountsQuery(groupName)).accounts();
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void setGroupAccounts(String domainName, String groupName, String[] accountNames) throws ManagerException {
		try {
			// Replaces the group's membership with the given names through the Domain's handler.
			managementParameters.domainService.domainFor(domainName).handle(new GroupAccountsUpdate(groupName, accountNames));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void storeAccountTemplate(String domainName, AccountTemplate template) throws ManagerException {
		try {
			// Template stores and deletes go over the bus by domain name after an existence check.
			managementParameters.domainService.assertDomainExists(domainName);
			context.dispatch(new TemplateEvent(domainName, template));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void deleteAccountTemplate(String domainName, String name) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			context.dispatch(new AccountTemplateDeleteRequest(domainName, name));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public DirectoryMonitor[] getMonitors(String domainName) throws ManagerException {
		try {
			// Monitors are read from the Domain's handler, while storeMonitor and deleteMonitor go
			// over the bus.
			return managementParameters.domainService.domainFor(domainName).handle(new MonitorsQuery()).monitors();
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void storeMonitor(String domainName, DirectoryMonitor monitor) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			// Two events are dispatched in order, MonitorAddedEvent then
			// DirectoryMonitorUpdatedEvent, both with the same name and monitor; a throw from the
			// first stops the second.
			context.dispatch(new MonitorAddedEvent(domainName, monitor));
			context.dispatch(new DirectoryMonitorUpdatedEvent(domainName, monitor));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void deleteMonitor(String domainName, String name) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			// Mirrors storeMonitor with a pair of events sent in the same order.
			context.dispatch(new MonitorDeletedEvent(domainName, name));
			context.dispatch(new DirectoryMonitorDeletedEvent(domainName, name));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void storeDropZone(String domainName, DropZoneDescriptor dropZone) throws ManagerException {
		try {
			// Drop zone store, delete and purge each check the domain and then dispatch one
			// request by name.
			managementParameters.domainService.assertDomainExists(domainName);
			context.dispatch(new DropZoneStoreRequest(domainName, dropZone));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void deleteDropZone(String domainName, String dropzoneName) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			context.dispatch(new DropZoneDeleteRequest(domainName, dropzoneName));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void purgeDropZone(String domainName, String dropzoneName) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			context.dispatch(new DropZonePurgeRequest(domainName, dropzoneName));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void storeWebTheme(String domainName, WebTheme theme) throws ManagerException {
		try {
			// Web theme store and delete follow the same check-then-dispatch pattern.
			managementParameters.domainService.assertDomainExists(domainName);
			context.dispatch(new WebThemeStoreRequest(domainName, theme));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void deleteWebTheme(String domainName, String name) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			context.dispatch(new WebThemeDeleteRequest(domainName, name));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void storeTradingPartner(String domainName, TradingPartner partner) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			// Trading partner changes go over the bus as an update event after the domain check.
			context.dispatch(new TradingPartnerUpdateEvent(domainName, partner));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void deleteTradingPartner(String domainName, String name) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			context.dispatch(new TradingPartnerDeleteRequest(domainName, name));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void testTradingPartner(TradingPartner partner) throws ManagerException {
		try {
			// Tests a partner without a domain; failures surface as SERVER_ERROR.
			context.dispatch(new TradingPartnerTestEvent(partner));
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void sendTradingPartnerFile(String name, String senderAccountName, String path) throws ManagerException {
		try {
			// Dispatches a send of the file at path by the named sender; no domain is checked.
			context.dispatch(new FileSendRequest(name, senderAccountName, path));
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public Contact[] getContacts(String domainName) throws ManagerException {
		try {
			// The Domain's contacts collection is copied into a Contact array of exactly its size;
			// an empty collection gives an empty array.
			Collection contacts = managementParameters.domainService.domainFor(domainName).handle(new ContactsQuery()).contacts();
			return (Contact[]) contacts.toArray(new Contact[contacts.size()]);
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void storeContact(String domainName, Contact contact) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			context.dispatch(new ContactUpdateRequest(domainName, contact));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void deleteContact(String domainName, Contact contact) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			context.dispatch(new ContactDeleteRequest(domainName, contact));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void startFileIndexing() throws ManagerException {
		try {
			// Starts file indexing with one bus request; nothing is returned.
			context.dispatch(new FileIndexingStartRequest());
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	/**
	 * Forces a user off by disabling and storing the account, then dispatching the kick request,
	 * then re-enabling the account only when disable is false.
	 */
	@Override
	public void kickUser(String domainName, String login, boolean disable) throws ManagerException {
		try {
			Domain domain = managementParameters.domainService.domainFor(domainName);
			// An unknown login leaves account null, so the next line throws and the call reports
			// SERVER_ERROR.
			Account account = domain.handle(new AccountQuery(login)).account();
			// The disabled state is stored before the kick is dispatched; if the kick dispatch
			// throws, the catch does not restore it and the account stays stored as disabled.
			account.setEnabled(false);
			new StoreAccountOperation(domain, account).execute();
			context.dispatch(new UserKickRequest(domainName, login));
			// With disable true the account stays disabled; with false it is enabled and stored a
			// second time.
			if (!disable) {
				account.setEnabled(true);
				new StoreAccountOperation(domain, account).execute();
			}
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public String getLog(String domainName, int offset) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			// Returns log text for the domain starting at offset, as answered by a LogQuery.
			return context.dispatch(new LogQuery(domainName, offset)).log();
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void setTriggers(String domainName, List<Trigger> triggers) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			// Replaces the domain's triggers with the given list through one bus update.
			context.dispatch(new TriggersUpdate(domainName, triggers));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void runTrigger(String domainName, String triggerName) throws ManagerException {
		try {
			// Running a trigger goes to the Domain's handler, carrying the domain name as well as
			// the trigger name.
			managementParameters.domainService.domainFor(domainName).handle(new TriggerRunRequest(domainName, triggerName));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public TriggerState[] getTriggerStates(String domainName) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			// States of the domain's triggers come from the bus after the domain check.
			return context.dispatch(new TriggerStatesQuery(domainName)).states();
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void pauseTrigger(String domainName, long jobId) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			// Pause, resume and kill address a running job by its numeric id rather than by
			// trigger name.
			context.dispatch(new TriggerPauseRequest(domainName, jobId));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void resumeTrigger(String domainName, long jobId) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			context.dispatch(new TriggerResumeRequest(domainName, jobId));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void killTrigger(String domainName, long jobId) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			context.dispatch(new TriggerKillRequest(domainName, jobId));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void runMonitor(String domainName, String name) throws ManagerException {
		try {
			// Runs a monitor through the Domain's handler by monitor name.
			managementParameters.domainService.domainFor(domainName).handle(new MonitorRunRequest(name));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void closeDomainConnection(String domainName, String host, int port, String ipAddress, int sessionId, String account,
									  CloseSessionSelector selector) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			// Arguments are passed in a different order from the signature (account, port, host,
			// session id, address, selector), so keep that order when either side changes.
			context.dispatch(new ConnectionCloseRequest(domainName, account, port, host, sessionId, ipAddress, selector));
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void newLogSearch(String domainName, LogSearch search) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			// Log searches are kept by the log search service, keyed by domain name and then by
			// search key; every log search method here asserts the domain first.
			managementParameters.logSearchService.newSearch(domainName, search);
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public List<LogSearch> getLogSearches(String domainName) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			return managementParameters.logSearchService.searches(domainName);
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public String getLogSearchResult(String domainName, String key, int starting) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			// Returns the result text of the search identified by key, beginning at position
			// starting.
			return managementParameters.logSearchService.searchResult(domainName, key, starting);
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void startLogSearch(String domainName, String key) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			managementParameters.logSearchService.startSearch(domainName, key);
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void deleteLogSearch(String domainName, String key) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			managementParameters.logSearchService.deleteSearch(domainName, key);
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public List<DlpRule> getDlpRules(String domainName) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			// DLP rules live in the DLP service per domain; get, store and delete each check the
			// domain first.
			return managementParameters.dlpService.getRules(domainName);
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void storeDlpRule(String domainName, DlpRule rule) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			managementParameters.dlpService.saveRule(domainName, rule);
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void deleteDlpRule(String domainName, String name) throws ManagerException {
		try {
			managementParameters.domainService.assertDomainExists(domainName);
			managementParameters.dlpService.removeRule(domainName, name);
		} catch (DomainService.DomainNotFoundException e) {
			throw new ManagerCodeException(ErrorCode.DOMAIN_NOT_FOUND, e);
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public SelfRegistrationServiceDescriptor getRegistrationServiceConfiguration() throws ManagerException {
		try {
			// Self-registration settings are read and written over the bus with no domain
			// involved.
			return context.dispatch(new RegistrationConfigurationQuery()).configuration();
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void setRegistrationServiceConfiguration(SelfRegistrationServiceDescriptor descriptor) throws ManagerException {
		try {
			context.dispatch(new RegistrationConfigurationUpdate(descriptor));
		} catch (Throwable e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public List<AS2MessageInfo> getAs2MessageInfos(String domainName) throws ManagerException {
		try {
			// The four AS2 methods delegate to the AS2 service without a domain check, leaving an
			// unknown domain name to that service; only Exception is caught.
			return managementParameters.as2Service.messageInfos(domainName);
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public AS2MessageRecord getAs2Message(String domainName, String id) throws ManagerException {
		try {
			return managementParameters.as2Service.message(domainName, id);
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void deleteAs2Messages(String domainName, String... ids) throws ManagerException {
		try {
			// The varargs ids reach the service as one array, which is empty when no ids are
			// given.
			managementParameters.as2Service.deleteMessages(domainName, ids);
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void resendAs2Message(String domainName, String id) throws ManagerException {
		try {
			managementParameters.as2Service.resendMessage(domainName, id);
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void createDirectory(String name) throws ManagerException {
		try {
			// Creates the directory named by the path; only Exception is caught.
			DirectoryUtils.createDirectory(name);
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void deleteDirectory(String name, boolean clear) throws ManagerException {
		try {
			boolean res = DirectoryUtils.deleteDirectory(new File(name), clear);
			// A false result from deleteDirectory is turned into an exception, so a refused delete
			// also reaches the caller as SERVER_ERROR.
			if (!res) {
				// The message is built from format entry 1 of stringTable with the path filled in.
				throw new Exception(String.format(stringTable[1], name));
			}
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void storeAdHocTransfers(String domainName, List<AdHocTransferAdvice> advices) throws ManagerException {
		try {
			// The domain is resolved even when the list is empty, so an unknown name still fails;
			// here it becomes SERVER_ERROR, since only Exception is caught.
			Domain domain = managementParameters.domainService.domainFor(domainName);
			// An empty list stores nothing and sends no event; a null list throws and becomes
			// SERVER_ERROR.
			if (!advices.isEmpty()) {
				managementParameters.adHocService.storeTransfers(domainName, advices);
				// The change event goes to the Domain's handler after the transfers are stored, so
				// a failed store sends no event.
				domain.handle(new AdHocTransfersChangedEvent(advices));
			}
		} catch (Exception e) {
			throw new ManagerCodeException(ErrorCode.SERVER_ERROR, e);
		}
	}

	private String installDir() {
		try {
			// Uses the canonical form of the process working directory and turns backslashes into
			// slashes, so C:\srv\app is returned as C:/srv/app.
			return new File("").getCanonicalPath().replace('\\','/');
		} catch (IOException e) {
			// If canonicalization throws IOException, the absolute path is used instead, with the
			// same slash conversion.
			return new File("").getAbsolutePath().replace('\\','/');
		}
	}

	private NetworkInterfaceInfo[] systemNetworkInterfaces() {
		try {
			// Lists local network interfaces for getServerParameters.
			return NetworkInterfaceInfo.getSystemInterfaces();

		} catch (Throwable e) {
			// Any Throwable, Errors included, is logged at WARNING and replaced by an empty array
			// so server parameters can still be returned.
			logError(stringTable[4], e);
			return new NetworkInterfaceInfo[0];
		}
	}

	private List<DomainStatistics> collectStatistics() throws Exception {
		// Builds one DomainStatistics per domain in the collection's iteration order; an empty
		// domain collection gives an empty list.
		Collection domains = managementParameters.domainService.domains();
		List list = CollectionUtils2.newLinkedList();
		for (Object obj : domains) {
			Domain domain = (Domain) obj;
			list.add(statisticsFor(domain));
		}
		return list;
	}

	private DomainStatistics statisticsFor(Domain domain) throws Exception {
		// Runs the same query and paused overwrite as getDomainStatistics but leaves
		// lastStatisticsDate alone, so every domain in one server round uses the same starting
		// time.
		DomainStatistics statistics = context.dispatch(new DomainStatisticsQuery(domain.name(), lastStatisticsDate)).statistics();
		statistics.setPaused(domain.isPaused());
		return statistics;
	}

	private int currentThreadCount() {
		// Counts threads across the whole JVM, not just the caller's group.
		ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();
		// Climbs parent links up to the root group, whose parent is null.
		while(threadGroup.getParent() != null){
			threadGroup = threadGroup.getParent();
		}
		// activeCount includes subgroups and is an estimate, since threads may start or end while
		// it counts.
		return threadGroup.activeCount();
	}

	private DomainDescriptor descriptorOf(Domain domain) throws EventException {
		// Combines name and description from the Domain with the service descriptors and
		// configurations from one DomainServicesQuery; an EventException from the query passes to
		// the caller.
		DomainDescriptor descriptor = new DomainDescriptor(domain.name(), domain.getDescription());
		DomainServicesQuery details = context.dispatch(new DomainServicesQuery(domain.name()));
		descriptor.setServiceDescriptors(details.serviceDescriptors());
		descriptor.setConfigurations(details.configurations());
		return descriptor;
	}

	private void logError(String format, Throwable e) {
		// Logs the message and throwable at WARNING only when that level is enabled.
		if (logger.isLoggable(Level.WARNING)){
			logger.log(Level.WARNING, format, e);
		}
	}

	// Reverses the per-character XOR mask applied to the stored strings.
	private static String decode(String encoded) {
		// Works on a copy of the characters, XORing each position with a mask chosen by its index
		// modulo 5.
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			// Masks repeat every five characters in the order 29, 1, 67, 2, 86; index 7 gives 7 %
			// 5 = 2 and so mask 67, and index 10 gives 29 again.
			switch (index % 5) {
				case 0:
					mask = 29;
					break;
				case 1:
					mask = 1;
					break;
				case 2:
					mask = 67;
					break;
				case 3:
					mask = 2;
					break;
				default:
					mask = 86;
					break;
			}
			// XOR with the same mask restores a character, so applying this method twice returns
			// the input; all masks are below 128, so only the low seven bits can change.
			chars[index] = (char) (chars[index] ^ mask);
		}
		// intern returns the JVM's canonical instance, so equal results share one object.
		return new String(chars).intern();
	}

}
