/*
 * Declares the management operations a client runs against a server, plus the checked exceptions
 * they raise. open, close and isOpen manage the open state. The other methods read or replace
 * server-wide settings, or act within one domain named by their first String argument: domains,
 * services, accounts, groups, monitors, triggers, log searches, AS2 messages and more. Most
 * getters pair with a setter or store method that takes the whole object, while most removals take
 * only a name. Apart from close, isOpen and the two ManagerConfiguration accessors, each method
 * declares ManagerException, whose subtypes carry an ErrorCode or mark I/O failures.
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
import com.elrorio.inet.mft.subsystems.management.protocol.messages.ErrorCode;
import com.elrorio.inet.mft.subsystems.searching.SearchingServiceConfiguration;
import com.elrorio.inet.mft.workflow.Trigger;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.inet.vfs.Group;
import com.elrorio.util.Checks;
import com.elrorio.util.Exceptions;
import com.elrorio.util.resources.ResourceDescriptor;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ManagementService {

	/**
	 * The only one of open, close and isOpen that can fail with a checked exception.
	 */
	void open() throws ManagementService.ManagerException;

	void close();

	boolean isOpen();

	/**
	 * These two accessors declare no ManagerException, unlike the server-side configuration
	 * methods that follow.
	 */
	ManagerConfiguration getConfiguration() ;

	void setConfiguration(ManagerConfiguration managerConfiguration) ;

	ServerManagementServiceConfiguration getServerManagementServiceConfiguration() throws ManagementService.ManagerException;

	void setServerManagementServiceConfiguration(ServerManagementServiceConfiguration config) throws ManagementService.ManagerException;

	ServerParameters getServerParameters() throws ManagementService.ManagerException;

	/**
	 * HeartBeat calls this from its timer thread on each tick, so implementations see calls from
	 * that thread as well as the caller's.
	 */
	ServerStatistics getServerStatistics() throws ManagementService.ManagerException;

	Set<Administrator> getAdministrators() throws ManagementService.ManagerException;

	void setAdministrators(Set<Administrator> administrators) throws ManagementService.ManagerException;

	/**
	 * Drivers are handled as a plain array of strings; the setter replaces the whole array.
	 */
	String[] getDbDrivers() throws ManagementService.ManagerException;

	void setDbDrivers(String[] drivers) throws ManagementService.ManagerException;

	Keys getKeys() throws ManagementService.ManagerException;

	void setKeys(Keys keys) throws ManagementService.ManagerException;

    /**
     * Looks a key up by name only, separate from the Keys object returned by getKeys.
     */
    boolean isKeyUsed(String keyName) throws ManagerException;

    SearchingServiceConfiguration getSearchingServiceConfiguration() throws ManagementService.ManagerException;

	void setSearchingServiceConfiguration(SearchingServiceConfiguration config) throws ManagementService.ManagerException;

    DocumentViewerConfiguration getDocumentViewerConfiguration() throws ManagerException;

    void setDocumentViewerConfiguration(DocumentViewerConfiguration config) throws ManagerException;

    ManagementAccessServiceConfiguration getManagementAccessServiceConfiguration() throws ManagementService.ManagerException;

	void setManagementAccessServiceConfiguration(ManagementAccessServiceConfiguration config) throws ManagementService.ManagerException;

	EmailServiceDescriptor getEmailServiceConfiguration() throws ManagementService.ManagerException;

	void setEmailServiceConfiguration(EmailServiceDescriptor descriptor) throws ManagementService.ManagerException;

	/**
	 * Takes the descriptor to test as an argument rather than reading the stored one. It returns
	 * nothing, so a failed test can only be reported by throwing.
	 */
	void testEmailServer(EmailServiceDescriptor descriptor, String to) throws ManagementService.ManagerException;

	WebServiceDescriptor getWebServiceConfiguration() throws ManagementService.ManagerException;

	void setWebServiceConfiguration(WebServiceDescriptor descriptor) throws ManagementService.ManagerException;

	ManagementWebServerConfiguration getManagementWebServerConfiguration() throws ManagementService.ManagerException;

	void setManagementWebServerConfiguration(ManagementWebServerConfiguration webServer) throws ManagementService.ManagerException;

	JmxServiceConfiguration getJmxServiceConfiguration() throws ManagementService.ManagerException;

	void setJmxServiceConfiguration(JmxServiceConfiguration jmx) throws ManagementService.ManagerException;

	FailoverServiceConfiguration getFailoverServiceConfiguration() throws ManagementService.ManagerException;

	void setFailoverServiceConfiguration(FailoverServiceConfiguration config) throws ManagementService.ManagerException;

	/**
	 * Takes a primary server's IP, management port, credentials, a timeout, an IPSubstitutor and a
	 * force flag. The timeout's unit is not fixed by this signature.
	 */
	void syncServerState(String primaryIp, int managementPort, long timeout, String user, String password, IPSubstitutor ipSubstitutor, boolean force) throws ManagementService.ManagerException;

	boolean isFailoverSyncCompleted() throws ManagementService.ManagerException;

    /**
     * Returns names only; getDomains returns full descriptors and getDomain returns one by name.
     */
    String[] getDomainNames() throws ManagementService.ManagerException;

	DomainDescriptor[] getDomains() throws ManagementService.ManagerException;

    DomainDescriptor getDomain(String domain) throws ManagerException;

	void deleteDomain(String domain) throws ManagementService.ManagerException;

	/**
	 * Takes the whole descriptor, while setDomainDescription changes just the description of a
	 * domain named by string.
	 */
	void storeDomain(DomainDescriptor descriptor) throws ManagementService.ManagerException;

	void setDomainDescription(String domain, String descr) throws ManagerException;

	/**
	 * These four lifecycle calls each name the domain by string and return nothing, so a refused
	 * transition shows only as an exception.
	 */
	void startDomain(String domain) throws ManagementService.ManagerException;

	void stopDomain(String domain) throws ManagementService.ManagerException;

	void pauseDomain(String domain) throws ManagementService.ManagerException;

	void resumeDomain(String domain) throws ManagementService.ManagerException;

	DomainStatistics getDomainStatistics(String domain) throws ManagementService.ManagerException;

	DomainsAutoStart getDomainsAutostart() throws ManagementService.ManagerException;

	void setDomainsAutostart(DomainsAutoStart descriptor) throws ManagementService.ManagerException;

	/**
	 * Services are addressed by domain name plus ServiceDescriptor, including for deleteService,
	 * unlike most removals here, which take a name.
	 */
	void addService(String domain, ServiceDescriptor service) throws ManagementService.ManagerException;

	void deleteService(String domain, ServiceDescriptor service) throws ManagementService.ManagerException;

	void setServiceConfiguration(String domain, Configuration config) throws ManagementService.ManagerException;

	void startService(String domain, ServiceDescriptor service) throws ManagementService.ManagerException;

	void stopService(String domain, ServiceDescriptor service) throws ManagementService.ManagerException;

	/**
	 * The three test methods take no domain argument and return nothing; a failed test must
	 * surface as a ManagerException.
	 */
	void testDatastoreService(ServiceDescriptor service) throws ManagementService.ManagerException;

	void testLogService(ServiceDescriptor service) throws ManagementService.ManagerException;

	void testAuthenticationService(ServiceDescriptor descriptor, String user, String password, String destination) throws ManagementService.ManagerException;

	Report[] getReports(String domain) throws ManagementService.ManagerException;

	void storeReport(String domain, Report report) throws ManagementService.ManagerException;

	void deleteReport(String domain, String report) throws ManagementService.ManagerException;

	void storeReverseProxy(String domain, ResourceDescriptor descriptor) throws ManagementService.ManagerException;

	void deleteReverseProxy(String domain, String name) throws ManagementService.ManagerException;

	void testReverseProxy(ResourceDescriptor descriptor) throws ManagementService.ManagerException;

	IPAccessRule[] getAccessRules(String domain) throws ManagementService.ManagerException;

	void setAccessRules(String domain, IPAccessRule[] rules) throws ManagementService.ManagerException;

	/**
	 * getAccounts gives Account objects, getAccountInfos a list of AccountInfo and getAccount a
	 * single one by user name.
	 */
	Account[] getAccounts(String domain) throws ManagementService.ManagerException;

	List<AccountInfo> getAccountInfos(String domain) throws ManagementService.ManagerException;

	Account getAccount(String domain, String user) throws ManagementService.ManagerException;

	/**
	 * A raw Map with no declared key or value types, so callers must cast what they read;
	 * getAccountQuota gives one typed quota by account name.
	 */
	Map getAccountQuotas(String domain) throws ManagementService.ManagerException;

	AccountTransferQuota getAccountQuota(String domain, String accountName) throws ManagementService.ManagerException;

	void storeAccount(String domain, Account account) throws ManagementService.ManagerException;

	void deleteAccount(String domain, String user) throws ManagementService.ManagerException;

	/**
	 * Has no return value, so a rejected password can only be reported by throwing.
	 */
	void validateAccountPassword(String domain, String user, String password) throws ManagementService.ManagerException;

	Group[] getGroups(String domain) throws ManagementService.ManagerException;

	void storeGroup(String domain, Group group) throws ManagementService.ManagerException;

	void deleteGroup(String domain, String group) throws ManagementService.ManagerException;

	/**
	 * Membership is exchanged as an array of account names, and setGroupAccounts replaces the
	 * group's whole list in one call.
	 */
	String[] getGroupAccounts(String domain, String group) throws ManagementService.ManagerException;

	void setGroupAccounts(String domain, String group, String[] accounts) throws ManagementService.ManagerException;

	void storeAccountTemplate(String domain, AccountTemplate template) throws ManagementService.ManagerException;

	void deleteAccountTemplate(String domain, String template) throws ManagementService.ManagerException;

	/**
	 * Monitors are stored as objects and deleted by name; runMonitor further down starts one by
	 * domain and monitor name.
	 */
	DirectoryMonitor[] getMonitors(String domain) throws ManagementService.ManagerException;

	void storeMonitor(String domain, DirectoryMonitor monitor) throws ManagementService.ManagerException;

	void deleteMonitor(String domain, String monitor) throws ManagementService.ManagerException;

	void storeDropZone(String domain, DropZoneDescriptor descriptor) throws ManagementService.ManagerException;

	void deleteDropZone(String domain, String name) throws ManagementService.ManagerException;

	/**
	 * A third operation on a drop zone besides store and delete, also addressed by name.
	 */
	void purgeDropZone(String domain, String name) throws ManagementService.ManagerException;

	void storeWebTheme(String domain, WebTheme theme) throws ManagementService.ManagerException;

	void deleteWebTheme(String domain, String themeName) throws ManagementService.ManagerException;

	void storeTradingPartner(String domain, TradingPartner tradingPartner) throws ManagementService.ManagerException;

	void deleteTradingPartner(String domain, String tradingPartner) throws ManagementService.ManagerException;

	void testTradingPartner(TradingPartner partner) throws ManagementService.ManagerException;

	/**
	 * The trading partner is named by string and the file by a path string.
	 */
	void sendTradingPartnerFile(String domain, String tradingPartner, String path) throws ManagementService.ManagerException;

	Contact[] getContacts(String domain) throws ManagementService.ManagerException;

	void storeContact(String domain, Contact contact) throws ManagementService.ManagerException;

	/**
	 * Takes the Contact object, not a name, unlike most other deletes here.
	 */
	void deleteContact(String domain, Contact contact) throws ManagementService.ManagerException;

	/**
	 * Takes no domain argument and no parameters.
	 */
	void startFileIndexing() throws ManagementService.ManagerException;

	/**
	 * Removes a user session within a domain; the detail flag is passed through as given.
	 */
	void kickUser(String domain, String user, boolean detail) throws ManagementService.ManagerException;

	String getLog(String domain, int type) throws ManagerException;

	/**
	 * Replaces a domain's triggers with the given list; runTrigger then starts one by name.
	 */
	void setTriggers(String domain, List<Trigger> triggers) throws ManagementService.ManagerException;

	void runTrigger(String domain, String name) throws ManagementService.ManagerException;

	TriggerState[] getTriggerStates(String domain) throws ManagementService.ManagerException;

	/**
	 * Pause, resume and kill identify a trigger by a long index, not by the name runTrigger uses.
	 */
	void pauseTrigger(String domain, long index) throws ManagementService.ManagerException;

	void resumeTrigger(String domain, long index) throws ManagementService.ManagerException;

	void killTrigger(String domain, long index) throws ManagementService.ManagerException;

	void runMonitor(String domainName, String monitorName) throws ManagerException;

	/**
	 * Carries host, key, index, port, domain and a CloseSessionSelector, so a single call fully
	 * describes the connection to close.
	 */
	void closeDomainConnection(String host, String key, int index, String internalPsp, int port, String domainName, CloseSessionSelector selector) throws ManagerException;

	/**
	 * A search is added with newLogSearch, started by type, read back by type and number, and
	 * deleted by name.
	 */
	void newLogSearch(String domain, LogSearch logSearch) throws ManagerException;

	List<LogSearch> getLogSearches(String domain) throws ManagerException;

	String getLogSearchResult(String domain, String type, int number) throws ManagerException;

	void startLogSearch(String domain, String type) throws ManagerException;

	void deleteLogSearch(String domain, String name) throws ManagerException;

    /**
     * DLP rules are listed per domain, stored as objects and deleted by rule name.
     */
    List<DlpRule> getDlpRules(String domain) throws ManagerException;

    void storeDlpRule(String domain, DlpRule dlpRule) throws ManagerException;

    void deleteDlpRule(String domain, String dlpRule) throws ManagerException;

    SelfRegistrationServiceDescriptor getRegistrationServiceConfiguration() throws ManagementService.ManagerException;

	void setRegistrationServiceConfiguration(SelfRegistrationServiceDescriptor descriptor) throws ManagementService.ManagerException;

	List<AS2MessageInfo> getAs2MessageInfos(String domain) throws ManagerException;

	AS2MessageRecord getAs2Message(String domain, String messageId) throws ManagerException;

	/**
	 * Varargs, so a call with no message ids is legal and passes an empty array.
	 */
	void deleteAs2Messages(String domain, String ...messageIds) throws ManagerException;

	void resendAs2Message(String domain, String messageId) throws ManagerException;

    /**
     * Directory calls take bare paths, with no domain argument.
     */
    void createDirectory(String path) throws ManagerException;

    void deleteDirectory(String directory, boolean recursive) throws ManagerException;

    /**
     * Stores a whole list of transfer advices for one domain in one call.
     */
    void storeAdHocTransfers(String domain, List<AdHocTransferAdvice> transferAdvices) throws ManagerException;

    /**
     * Base checked exception for all failures declared here; its constructors mirror Exception's
     * four standard forms.
     */
    class ManagerException extends Exception {

        public ManagerException() {
        }

        public ManagerException(String message) {
            super(message);
        }

        public ManagerException(String message, Throwable cause) {
            super(message, cause);
        }

        public ManagerException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * Adds an ErrorCode plus separate description and details strings, which are all public final
     * fields readable after catching.
     */
    class ManagerCodeException extends ManagementService.ManagerException {

        /**
         * Placed between the code and the description in the exception message; decoded once when
         * the class is initialised.
         */
        private static final String codeSeparator = decode("OE");
        public final ErrorCode code;
        public final String description;
        public final String details;

        // XOR-decodes an obfuscated string literal
        private static String decode(String encoded) {
            // Each char is XORed with a key picked by its index mod 5; case 3 and the default both
            // use 61, so indices 3 and 4 of each group of five share one key, for example index 8
            // (8 % 5 = 3) and index 9.
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 117;
                        break;
                    case 1:
                        key = 101;
                        break;
                    case 2:
                        key = 5;
                        break;
                    case 3:
                        key = 61;
                        break;
                    default:
                        key = 61;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }

        public ManagerCodeException(ErrorCode code, String description, String details, Throwable cause) {
            // Java requires super to run first, so the message, the code's string form plus the
            // separator and description, is built before the null checks below.
            super(code + codeSeparator + description, cause);

            Checks.notNull(code);
            this.code = code;

            Checks.notNull((Object) description);
            this.description = description;

            // details must be non-null; the overloads below supply one either explicitly or from
            // the cause.
            Checks.notNull((Object) details);
            this.details = details;
        }

        public ManagerCodeException(ErrorCode code, String description, String details) {
            this(code, description, details, null);
        }

        public ManagerCodeException(ErrorCode code, String description, Throwable cause) {
            // Fills details from the cause through Exceptions.detailsOf, keeping the same cause.
            this(code, description, Exceptions.detailsOf(cause), cause);
        }

        public ManagerCodeException(ErrorCode code, Throwable cause) {
            // Uses the cause's message as the description, or an empty string when that message is
            // null. cause is dereferenced here, so it must be non-null.
            this(code, cause.getMessage() != null ? cause.getMessage() : "", cause);
        }
    }

    /**
     * A distinct subtype with no extra fields, so a catch on it separates these failures from
     * ManagerCodeException.
     */
    class ManagerIOException extends ManagementService.ManagerException {

        public ManagerIOException(String message) {
            super(message);
        }

        public ManagerIOException(Throwable reason) {
            super(reason);
        }
    }
}
