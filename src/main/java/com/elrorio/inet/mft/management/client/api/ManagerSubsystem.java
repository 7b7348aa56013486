/*
 * Lets a client program manage a remote server through one object that holds the session, the
 * heartbeat and the event subscribers. The constructors read a manager configuration, load a
 * client keystore and an SSL parameter file, build an SSLContext, and wrap it with the
 * configuration in a RemoteManagementService. connect() opens that service, starts the heartbeat
 * and publishes a connected event; disconnect() stops the heartbeat, closes the service and
 * publishes a disconnected event. Most other methods forward one call to the remote service and
 * turn any failure into a ManagerException. A few combine calls, such as replacing a domain's
 * service of one kind by deleting the old descriptor before adding the new one.
 */
package com.elrorio.inet.mft.management.client.api;

import com.elrorio.inet.mft.AS2ServiceDescriptor;
import com.elrorio.inet.mft.Administrator;
import com.elrorio.inet.mft.CloseSessionSelector;
import com.elrorio.inet.mft.Contact;
import com.elrorio.inet.mft.DlpRule;
import com.elrorio.inet.mft.DocumentViewerConfiguration;
import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.DomainsAutoStart;
import com.elrorio.inet.mft.DropZoneDescriptor;
import com.elrorio.inet.mft.DropZoneServiceDescriptor;
import com.elrorio.inet.mft.EmailServiceDescriptor;
import com.elrorio.inet.mft.IPSubstitutor;
import com.elrorio.inet.mft.JmxServiceConfiguration;
import com.elrorio.inet.mft.Keys;
import com.elrorio.inet.mft.LogSearch;
import com.elrorio.inet.mft.ManagementAccessServiceConfiguration;
import com.elrorio.inet.mft.ServerLicense;
import com.elrorio.inet.mft.ServerManagementServiceConfiguration;
import com.elrorio.inet.mft.ServerParameters;
import com.elrorio.inet.mft.ServerStatistics;
import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.inet.mft.TriggerState;
import com.elrorio.inet.mft.WebServiceDescriptor;
import com.elrorio.inet.mft.WebTheme;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.inet.mft.management.common.FailoverServiceConfiguration;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.common.ManagerConfigurationFile;
import com.elrorio.inet.mft.management.descriptors.AccountAuthorizationServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.AuthenticationServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.Configuration;
import com.elrorio.inet.mft.management.descriptors.DatastoreServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.EventServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.FtpServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.HttpServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.IPAuthorizationServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.LogConfiguration;
import com.elrorio.inet.mft.management.descriptors.LogServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxConcurrentConnectionsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxDownloadsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxFileDownloadSizeServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxFileUploadSizeServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxIPConnectionsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxSessionDownloadsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxSessionUploadsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxTransfersServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxUploadsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxUserConnectionsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.PasswordServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.SftpServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.TransportServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.WebDavServiceDescriptor;
import com.elrorio.inet.mft.monitor.DirectoryMonitor;
import com.elrorio.inet.mft.security.IPAccessRule;
import com.elrorio.inet.mft.subsystems.dropzone.DropZoneUris;
import com.elrorio.inet.mft.subsystems.management.HeartBeat;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.subsystems.management.RemoteManagementService;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.ErrorCode;
import com.elrorio.inet.mft.subsystems.searching.SearchingServiceConfiguration;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.inet.vfs.Group;
import com.elrorio.pgp.PgpKeystore;
import com.elrorio.util.DefaultEventBus;
import com.elrorio.util.EventBus;
import com.elrorio.util.PublicApi;
import com.elrorio.util.io.FileSource;
import com.elrorio.util.keystore.CertificateMap;
import com.elrorio.util.keystore.KeyPairMap;
import com.elrorio.util.keystore.KeyStoreLoader;
import com.elrorio.util.keystore.PublicKeyMap;
import com.elrorio.util.net.socket.SslSocketConnectionProtector;
import com.elrorio.util.net.ssl.SSLContextTools;
import com.elrorio.util.net.ssl.SSLParametersFile;
import com.elrorio.util.resources.ResourceDescriptor;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;

/**
 * Apart from the static file names and masked strings, the only state kept locally is the
 * connected flag, the heartbeat and the event bus; domains, accounts, keys and the other settings
 * are read and written through base on each call.
 */
@PublicApi
@SuppressWarnings({"UnusedDeclaration", "WeakerAccess"})
public final class ManagerSubsystem {

    // These defaults and the two File constants below name files relative to the working
    // directory; the single-File constructor instead looks for files with these names next to the
    // configuration file.
    public static final String DEFAULT_SSL_PARAMETERS_FILENAME = "ssl.properties";
    public static final File SSL_PARAMETERS_FILE = new File(DEFAULT_SSL_PARAMETERS_FILENAME);
    public static final String DEFAULT_CLIENT_MANAGEMENT_KEYSTORE_FILENAME = "management-client.p12";
    public static final File CLIENT_MANAGEMENT_KEYSTORE_FILE = new File(DEFAULT_CLIENT_MANAGEMENT_KEYSTORE_FILENAME);
    // Unmasked by decode while the class is loaded. Static fields are set in textual order, and
    // decode reads no static field, so it can run here although messageTable is declared further
    // down. The constructor uses the same value both to open the keystore and as the key password
    // for the SSL context.
    private static final String CLIENT_MANAGEMENT_KEYSTORE_PASSWORD = decode("");
    // Period handed to the HeartBeat built in the constructor; this class does not interpret its
    // unit.
    private static final long CLIENT_MANAGEMENT_HEART_BEAT_PERIOD = 10000l;

    // Removes the XOR mask from a masked string constant.
    private static String decode(String masked) {
        // toCharArray returns a new array, so the string passed in stays unchanged and the chars
        // are rewritten in that copy.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key is picked by position modulo 5, so five keys repeat in a cycle: indexes 0, 5
            // and 10 share the first key, and index 7 uses the case 2 key because 7 % 5 = 2. XOR
            // with the same key twice gives back the original char, so this one routine both masks
            // and unmasks.
            switch (i % 5) {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 79;
                    break;
                default:
                    key = 111;
                    break;
            }
            // Every key is below 128, so the XOR can flip only the low seven bits of each char and
            // the high bits stay as they were.
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern returns the pooled instance for the result, so equal unmasked strings are the
        // same object.
        return new String(chars).intern();
    }

    // Wraps any failure, whether the file cannot be read or its content cannot be parsed, as the
    // cause of a ManagerException. The constructors call it inside their this(...) arguments, so a
    // bad configuration is reported before the keystore or SSL setup is attempted.
    private static ManagerConfiguration loadConfiguration(File configurationFile) throws ManagerException {
        try {
            return new ManagerConfigurationFile(new FileSource(configurationFile)).read();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Remote service that every forwarding method calls; built once per instance, so repeated
    // connect and disconnect cycles reuse the same object.
    private final RemoteManagementService base;
    // Started in connect only after base.open succeeds and stopped in disconnect before base is
    // closed.
    private final HeartBeat heartBeat;
    // Bus on which the connected and disconnected events are published to the handlers added
    // through the listener methods at the end of the class.
    private final EventBus context;
    // volatile so that a flag change made on one thread is visible to isConnected on another; it
    // becomes true only after base.open returns and false again in disconnect.
    private volatile boolean connected;

    // Builds everything needed to connect but opens no connection; the first network use happens
    // in connect.
    public ManagerSubsystem(ManagerConfiguration configuration, File clientManagementKeystoreFile, File sslParametersFile) throws ManagerException {

        // Runs outside the try, so the catch below does not wrap anything it throws. The same file
        // is read again inside the try into an SSLParametersFile for the new context.
        SSLContextTools.initDefaultParameters(sslParametersFile);

        try {
            // The first argument comes from messageTable, and the keystore is loaded with
            // CLIENT_MANAGEMENT_KEYSTORE_PASSWORD, which is then passed again as the key password
            // together with the parsed SSL parameters.
            SSLContext context = SSLContextTools.createContext(messageTable[1],
                KeyStoreLoader.load(clientManagementKeystoreFile, CLIENT_MANAGEMENT_KEYSTORE_PASSWORD),
                CLIENT_MANAGEMENT_KEYSTORE_PASSWORD,
                new SSLParametersFile(new FileSource(sslParametersFile)).read(),
                false
            );

            // The protector carries the SSLContext built above; together with the configuration it
            // is all that base needs to open connections later.
            base = new RemoteManagementService(new SslSocketConnectionProtector(
                context,
                null,
                null,
                true,
                true,
                true,
                true,
                null

            ), configuration);

            // Built with a HeartBeat.NullListener as its listener, and this class registers no
            // other one; it is not started until connect.
            heartBeat = new HeartBeat(
                CLIENT_MANAGEMENT_HEART_BEAT_PERIOD,
                new HeartBeat.NullListener()
            );

            // Assigned last inside the try; if any earlier step throws, the constructor fails and
            // no instance exists to use a half-set field.
            this.context = new DefaultEventBus();

        } catch (Exception e) {
            // Keystore loading, parameter parsing and object construction failures all arrive here
            // and leave as the cause of one ManagerException.
            throw new ManagerException(e);
        }
    }

    // The configuration file is parsed first, and then the keystore and SSL parameter files are
    // used as given.
    public ManagerSubsystem(File managementConfiguration, File clientManagementKeystoreFile, File sslParametersFile) throws ManagerException {
        this(loadConfiguration(managementConfiguration), clientManagementKeystoreFile, sslParametersFile);
    }

    // Both files are looked up next to the configuration file. For example, conf/manager.xml leads
    // to conf/management-client.p12 and conf/ssl.properties. A bare name such as manager.xml has
    // no parent, getParentFile returns null, and File(null, name) then behaves like File(name), so
    // the working directory is used.
    public ManagerSubsystem(File managementConfiguration) throws ManagerException {
        this(
            loadConfiguration(managementConfiguration),
            new File(managementConfiguration.getParentFile(), DEFAULT_CLIENT_MANAGEMENT_KEYSTORE_FILENAME),
            new File(managementConfiguration.getParentFile(), DEFAULT_SSL_PARAMETERS_FILENAME)
        );
    }

    // Converts the path string to a File and goes through the same lookup next to that file.
    public ManagerSubsystem(String managementConfiguration) throws ManagerException {
        this(new File(managementConfiguration));
    }

    // Uses the working-directory defaults for the keystore and SSL parameter files.
    public ManagerSubsystem(ManagerConfiguration configuration) throws ManagerException {
        this(configuration, CLIENT_MANAGEMENT_KEYSTORE_FILE, SSL_PARAMETERS_FILE);
    }

    public ManagerConfiguration getConfiguration() {
        return base.getConfiguration();
    }

    // Only replaces the configuration held by base; the connected flag, the heartbeat and the
    // event subscribers are left untouched.
    public void setConfiguration(ManagerConfiguration configuration) {
        base.setConfiguration(configuration);
    }

    // The order is open, mark connected, start the heartbeat, then publish, so subscribers hear of
    // the connection only once the heartbeat is already running.
    public void connect() throws ManagerException {
        // A second call while connected returns at once, without reopening or publishing a second
        // event.
        if (isConnected())
            return;
        try {
            base.open();
            // The flag is set before the heartbeat starts. If heartBeat.start or publish throws,
            // disconnect in the catch sees a connected state and stops the heartbeat and closes
            // base. If base.open itself throws, the flag is still false and disconnect returns
            // without doing anything.
            connected = true;
            heartBeat.start(base);
            context.publish(new ManagerConnectedEvent(this));
        } catch (Throwable e) {
            this.disconnect();
            throw new ManagerException(messageTable[2]);
        }
    }

    // Does nothing when not connected, so calling it twice, or after a failed connect that never
    // opened, publishes no event.
    public void disconnect() {
        if (!isConnected())
            return;
        // The heartbeat is stopped before base is closed, and the flag is cleared before the event
        // is published, so a handler that calls isConnected sees false.
        heartBeat.stop();
        base.close();
        connected = false;
        context.publish(new ManagerDisconnectedEvent(this));
    }

    public boolean isConnected() {
        return connected;
    }

    // Like the other forwarding methods below, it passes the call to base and makes any Exception
    // the cause of a new ManagerException.
    public ServerManagementServiceConfiguration getManagerConfiguration() throws ManagerException {
        try {
            return base.getServerManagementServiceConfiguration();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void setManagerConfiguration(ServerManagementServiceConfiguration configuration) throws ManagerException {
        try {
            base.setServerManagementServiceConfiguration(configuration);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public ServerParameters getServerParameters() throws ManagerException {
        try {
            return base.getServerParameters();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Fetches the full server parameters on every call and returns only the license; a failure
    // there already comes out as a ManagerException.
    public ServerLicense getLicense() throws ManagerException {
        return getServerParameters().getLicense();
    }

    public ServerStatistics getServerStatistics() throws ManagerException {
        try {
            return base.getServerStatistics();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public Set<Administrator> getAdministrators() throws ManagerException {
        try {
            return base.getAdministrators();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void setAdministrators(Set<Administrator> administrators) throws ManagerException {
        try {
            base.setAdministrators(administrators);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public String[] getDbDrivers() throws ManagerException {
        try {
            return base.getDbDrivers();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Forwards to base.setDbDrivers; its name is spelled differently from getDbDrivers, but both
    // reach the same driver list in base.
    public void setDBDrivers(String[] drivers) throws ManagerException {
        try {
            base.setDbDrivers(drivers);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public Keys getKeys() throws ManagerException {
        try {
            return base.getKeys();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void setKeys(Keys keys) throws ManagerException {
        try {
            base.setKeys(keys);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Each of these three getters fetches the whole Keys object again through getKeys and returns
    // one part: client certificates here, client public keys next, and server key pairs for
    // getPrivateKeys.
    public CertificateMap getCertificates() throws ManagerException {
        try {
            return getKeys().getClientCertificates();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public PublicKeyMap getPublicKeys() throws ManagerException {
        try {
            return getKeys().getClientPublicKeys();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public KeyPairMap getPrivateKeys() throws ManagerException {
        try {
            return getKeys().getServerKeyPairs();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Builds one Keys object from the six parts in the order given and sends it through
    // setKeys(Keys), so all parts are replaced in a single remote call.
    public void setKeys(
        CertificateMap managerCerts,
        PublicKeyMap managerKeys,
        CertificateMap serverCert,
        PublicKeyMap serverKeys,
        KeyPairMap serverKeyPairs,
        PgpKeystore pgpKeystore
    ) throws ManagerException {
        try {
            setKeys(new Keys(managerCerts, managerKeys, serverCert, serverKeys, serverKeyPairs, pgpKeystore));
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public SearchingServiceConfiguration getSearchingServiceConfiguration() throws ManagerException {
        try {
            return base.getSearchingServiceConfiguration();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void setSearchingServiceConfiguration(SearchingServiceConfiguration searchingServiceConfiguration) throws ManagerException {
        try {
            base.setSearchingServiceConfiguration(searchingServiceConfiguration);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public DocumentViewerConfiguration getDocumentViewerConfiguration() throws ManagerException {
        try {
            return base.getDocumentViewerConfiguration();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void setDocumentViewerConfiguration(DocumentViewerConfiguration documentViewerConfiguration) throws ManagerException {
        try {
            base.setDocumentViewerConfiguration(documentViewerConfiguration);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public ManagementAccessServiceConfiguration getManagementAccessServiceConfiguration() throws ManagerException {
        try {
            return base.getManagementAccessServiceConfiguration();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void setManagementAccessServiceConfiguration(ManagementAccessServiceConfiguration accessServiceConfiguration) throws ManagerException {
        try {
            base.setManagementAccessServiceConfiguration(accessServiceConfiguration);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public EmailServiceDescriptor getEmailServiceConfiguration() throws ManagerException {
        try {
            return base.getEmailServiceConfiguration();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void setEmailServiceConfiguration(EmailServiceDescriptor emailServiceConfiguration) throws ManagerException {
        try {
            base.setEmailServiceConfiguration(emailServiceConfiguration);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public WebServiceDescriptor getWebServiceConfiguration() throws ManagerException {
        try {
            return base.getWebServiceConfiguration();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void setWebServiceConfiguration(WebServiceDescriptor webServiceDescriptor) throws ManagerException {
        try {
            base.setWebServiceConfiguration(webServiceDescriptor);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public JmxServiceConfiguration getJmxServiceConfiguration() throws ManagerException {
        try {
            return base.getJmxServiceConfiguration();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void setJmxServiceConfiguration(JmxServiceConfiguration jmxServiceConfiguration) throws ManagerException {
        try {
            base.setJmxServiceConfiguration(jmxServiceConfiguration);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public FailoverServiceConfiguration getFailoverServiceConfiguration() throws ManagerException {
        try {
            return base.getFailoverServiceConfiguration();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void setFailoverServiceConfiguration(FailoverServiceConfiguration failover) throws ManagerException {
        try {
            base.setFailoverServiceConfiguration(failover);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // The uri string is parsed with URI.create, and only its host and port are sent on. A URI
    // without an explicit port yields -1 from getPort, and a malformed string throws
    // IllegalArgumentException, which is wrapped like any other failure.
    public void syncServerState(String uri, int timeout, long maxDelay, String authUser, String authPwd, IPSubstitutor substitutor, boolean excludePasswords) throws ManagerException {
        try {
            java.net.URI server = java.net.URI.create(uri);
            base.syncServerState(server.getHost(), server.getPort(), timeout, authUser, authPwd, substitutor, excludePasswords);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public String[] getDomainNames() throws ManagerException {
        try {
            return base.getDomainNames();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Returns the full descriptors, while getDomainNames returns only the names.
    public DomainDescriptor[] getAllDomains() throws ManagerException {
        try {
            return base.getDomains();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public DomainDescriptor getDomain(String name) throws ManagerException {
        try {
            return base.getDomain(name);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // The domain is stored first, and then each of its services is started in array order,
    // transports excepted. If a start fails, the domain stays stored, the services after it are
    // not started, and the failure is wrapped.
    public void addDomain(DomainDescriptor descriptor) throws ManagerException {
        try {
            base.storeDomain(descriptor);
            startServices(descriptor.getName(), descriptor.getServiceDescriptors());
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void deleteDomain(String name) throws ManagerException {
        try {
            base.deleteDomain(name);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void setDomainDescription(String domainName, String domainDescription) throws ManagerException {
        try {
            base.setDomainDescription(domainName, domainDescription);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Fetches the domain names once and then starts each domain in turn; the first failure ends
    // the loop, so the domains after it stay as they were.
    public void startAllDomains() throws ManagerException {
        try {
            for (String name : getDomainNames()) {
                base.startDomain(name);
            }
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void startDomain(String domainName) throws ManagerException {
        try {
            base.startDomain(domainName);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Works like startAllDomains: the names are read once, the domains are stopped in that order,
    // and the first failure stops the rest.
    public void stopAllDomains() throws ManagerException {
        try {
            for (String name : getDomainNames()) {
                base.stopDomain(name);
            }
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void stopDomain(String domainName) throws ManagerException {
        try {
            base.stopDomain(domainName);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void pauseDomain(String domainName) throws ManagerException {
        try {
            base.pauseDomain(domainName);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void resumeDomain(String domainName) throws ManagerException {
        try {
            base.resumeDomain(domainName);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public DomainStatistics getDomainStatistics(String domainName) throws ManagerException {
        try {
            return base.getDomainStatistics(domainName);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Makes the same remote call as getDomainStatistics and returns the same result.
    public DomainStatistics getStatistics(String domainName) throws ManagerException {
        try {
            return base.getDomainStatistics(domainName);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public DomainsAutoStart getDomainsAutostart() throws ManagerException {
        try {
            return base.getDomainsAutostart();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void setDomainsAutostart(DomainsAutoStart domainsAutostart) throws ManagerException {
        try {
            base.setDomainsAutostart(domainsAutostart);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // The service is added first. Any descriptor that is not a TransportServiceDescriptor is then
    // started at once, while transports are only added. If the start fails, the added service
    // remains in the domain.
    public void addService(String domainName, ServiceDescriptor service) throws ManagerException {
        try {
            base.addService(domainName, service);
            if (!(service instanceof TransportServiceDescriptor)) {
                startService(domainName, service);
            }
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void deleteService(String domainName, ServiceDescriptor service) throws ManagerException {
        try {
            base.deleteService(domainName, service);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void setServiceConfiguration(String domainName, Configuration configuration) throws ManagerException {
        try {
            base.setServiceConfiguration(domainName, configuration);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void startService(String domainName, ServiceDescriptor descriptor) throws ManagerException {
        try {
            base.startService(domainName, descriptor);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void stopService(String domainName, ServiceDescriptor descriptor) throws ManagerException {
        try {
            base.stopService(domainName, descriptor);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Replaces the domain's authentication service: it looks up one existing
    // AuthenticationServiceDescriptor, deletes it if present, and adds the new one, which
    // addService also starts. If adding fails, the old service has already been deleted.
    public void setAuthenticationService(String domainName, AuthenticationServiceDescriptor authentication) throws ManagerException {

        try {
            ServiceDescriptor old = base.getDomain(domainName).findServiceDescriptor(AuthenticationServiceDescriptor.class);
            if (old != null)
                deleteService(domainName, old);
            addService(domainName, authentication);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void testAuthenticationService(ServiceDescriptor service, String host, String authMethod, String path) throws ManagerException {
        try {
            base.testAuthenticationService(service, host, authMethod, path);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Same delete-then-add replacement as setAuthenticationService, for the datastore descriptor.
    public void setDatastoreService(String domainName, DatastoreServiceDescriptor datastore) throws ManagerException {

        try {
            ServiceDescriptor old = base.getDomain(domainName).findServiceDescriptor(DatastoreServiceDescriptor.class);
            if (old != null)
                deleteService(domainName, old);
            addService(domainName, datastore);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void testDatastoreService(ServiceDescriptor service) throws ManagerException {
        try {
            base.testDatastoreService(service);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // The log configuration is stored after the old log service is removed and before the new one
    // is added. This means it is already on the server when addService starts the new service.
    public void setLogService(String domainName, LogServiceDescriptor logService, LogConfiguration logConfiguration) throws ManagerException {

        try {
            ServiceDescriptor old = base.getDomain(domainName).findServiceDescriptor(LogServiceDescriptor.class);
            if (old != null)
                deleteService(domainName, old);
            setServiceConfiguration(domainName, logConfiguration);
            addService(domainName, logService);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void testLogService(ServiceDescriptor service) throws ManagerException {
        try {
            base.testLogService(service);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Same delete-then-add replacement, for the password descriptor.
    public void setPasswordService(String domainName, PasswordServiceDescriptor password) throws ManagerException {

        try {
            ServiceDescriptor old = base.getDomain(domainName).findServiceDescriptor(PasswordServiceDescriptor.class);
            if (old != null)
                deleteService(domainName, old);
            addService(domainName, password);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Replaces all transports of a domain. Every existing FTP, SFTP, HTTP, WebDAV and AS2
    // descriptor is removed, the given configurations are stored, and the new transports are
    // added. Empty arrays therefore remove all of these transports, and a null array makes the
    // loop throw NullPointerException, which is wrapped.
    public void setTransportServices(String domainName, TransportServiceDescriptor[] transports, Configuration[] configurations) throws ManagerException {

        try {
            DomainDescriptor domain = base.getDomain(domainName);
            for (ServiceDescriptor descriptor : domain.findServiceDescriptors(FtpServiceDescriptor.class,
                SftpServiceDescriptor.class,
                HttpServiceDescriptor.class,
                WebDavServiceDescriptor.class,
                AS2ServiceDescriptor.class)) {
                base.deleteService(domainName, descriptor);
            }
            // The configurations are stored between the removal and the additions, so they are
            // present before any new transport is added.
            for (Configuration configuration : configurations) {
                base.setServiceConfiguration(domainName, configuration);
            }
            // Calls base.addService directly and not this class's addService, so no startService
            // call is made for the new transports here.
            for (TransportServiceDescriptor transport : transports) {
                base.addService(domainName, transport);
            }
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Removes every existing descriptor of the twelve restriction kinds listed, then adds each
    // given restriction. An empty array leaves the domain with none of these restrictions.
    public void setRestrictionServices(String domainName, ServiceDescriptor[] restrictions) throws ManagerException {

        try {
            DomainDescriptor domain = base.getDomain(domainName);

            for (ServiceDescriptor service : domain.findServiceDescriptors(
                IPAuthorizationServiceDescriptor.class,
                AccountAuthorizationServiceDescriptor.class,
                MaxConcurrentConnectionsServiceDescriptor.class,
                MaxFileDownloadSizeServiceDescriptor.class,
                MaxFileUploadSizeServiceDescriptor.class,

                MaxIPConnectionsServiceDescriptor.class,
                MaxUserConnectionsServiceDescriptor.class,

                MaxSessionDownloadsServiceDescriptor.class,
                MaxSessionUploadsServiceDescriptor.class,

                MaxUploadsServiceDescriptor.class,
                MaxDownloadsServiceDescriptor.class,

                MaxTransfersServiceDescriptor.class

            )) {
                // Goes through this class's deleteService and addService, so each new restriction
                // that is not a transport is also started. A failure part way through leaves the
                // earlier deletions and additions in place.
                deleteService(domainName, service);
            }
            for (ServiceDescriptor restriction : restrictions) {
                addService(domainName, restriction);
            }
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Same delete-then-add replacement for the event service. The lookup is by
    // EventServiceDescriptor, although any ServiceDescriptor is accepted as the new one.
    public void setEventService(String domainName, ServiceDescriptor eventsService) throws ManagerException {

        try {
            ServiceDescriptor old = base.getDomain(domainName).findServiceDescriptor(EventServiceDescriptor.class);
            if (old != null)
                deleteService(domainName, old);
            addService(domainName, eventsService);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public Report[] getReports(String domainName) throws ManagerException {
        try {
            return base.getReports(domainName);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void addReport(String domainName, Report report) throws ManagerException {
        try {
            base.storeReport(domainName, report);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void deleteReport(String domainName, String reportName) throws ManagerException {
        try {
            base.deleteReport(domainName, reportName);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void storeReverseProxy(String domainName, ResourceDescriptor proxy) throws ManagerException {
        try {
            base.storeReverseProxy(domainName, proxy);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // The resource methods below forward to the reverse proxy methods with the same arguments, so
    // both names act on the same server entries.
    public void addResource(String domainName, ResourceDescriptor resourceConfiguration) throws ManagerException {
        storeReverseProxy(domainName, resourceConfiguration);
    }

    public void deleteReverseProxy(String domainName, String prefix) throws ManagerException {
        try {
            base.deleteReverseProxy(domainName, prefix);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // The uriPath is passed on as the prefix of the reverse proxy to remove.
    public void deleteResource(String domainName, String uriPath) throws ManagerException {
        deleteReverseProxy(domainName, uriPath);
    }

    public void testReverseProxy(ResourceDescriptor proxy) throws ManagerException {
        try {
            base.testReverseProxy(proxy);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void testResource(ResourceDescriptor resourceDescriptor) throws ManagerException {
        testReverseProxy(resourceDescriptor);
    }

    public IPAccessRule[] getAccessRules(String domainName) throws ManagerException {
        try {
            return base.getAccessRules(domainName);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void setAccessRules(String domainName, IPAccessRule[] ipAccessRules) throws ManagerException {
        try {
            base.setAccessRules(domainName, ipAccessRules);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public Account[] getAccounts(String domainName) throws ManagerException {
        try {
            return base.getAccounts(domainName);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public Map getAccountQuotas(String domainName) throws ManagerException {
        try {
            return base.getAccountQuotas(domainName);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Turns the ACCOUNT_NOT_FOUND error code into a null result, so callers can test for an
    // existing account without handling an exception. Any other error code, and any other
    // exception, is wrapped.
    public Account findAccount(String domainName, String login) throws ManagerException {
        try {
            return base.getAccount(domainName, login);
        } catch (ManagementService.ManagerCodeException e) {
            if (e.code == ErrorCode.ACCOUNT_NOT_FOUND) {
                return null;
            } else {
                throw new ManagerException(e);
            }
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Refuses a login that findAccount already returns, with a message formatted from
    // messageTable[0] with the login. The check and the store are two separate remote calls.
    public void addAccount(String domainName, Account account) throws ManagerException {
        if (findAccount(domainName, account.getLogin()) != null) {
            throw new ManagerException(String.format(messageTable[0], account.getLogin()));
        }
        try {
            base.storeAccount(domainName, account);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Stores without the existence check that addAccount makes, so it both creates and overwrites.
    public void setAccount(String domainName, Account account) throws ManagerException {
        try {
            base.storeAccount(domainName, account);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void deleteAccount(String domainName, String login) throws ManagerException {
        try {
            base.deleteAccount(domainName, login);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public Group[] getGroups(String domainName) throws ManagerException {
        try {
            return base.getGroups(domainName);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Stores the group with no duplicate check, unlike addAccount.
    public void addGroup(String domainName, Group group) throws ManagerException {
        try {
            base.storeGroup(domainName, group);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void deleteGroup(String domainName, String groupName) throws ManagerException {
        try {
            base.deleteGroup(domainName, groupName);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void setAccountTemplate(String domainName, AccountTemplate accountTemplate) throws ManagerException {
        try {
            base.storeAccountTemplate(domainName, accountTemplate);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void deleteAccountTemplate(String domainName, String accountTemplateName) throws ManagerException {
        try {
            base.deleteAccountTemplate(domainName, accountTemplateName);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public DirectoryMonitor[] getDirectoryMonitors(String canonicalDomainName) throws ManagerException {
        try {
            return base.getMonitors(canonicalDomainName);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void addDirectoryMonitor(String domainName, DirectoryMonitor directoryMonitor) throws ManagerException {
        try {
            base.storeMonitor(domainName, directoryMonitor);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void deleteDirectoryMonitor(String domainName, String name) throws ManagerException {
        try {
            base.deleteMonitor(domainName, name);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public Contact[] getContacts(String domainName) throws ManagerException {
        try {
            return base.getContacts(domainName);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void addContact(String domainName, Contact contact) throws ManagerException {
        try {
            base.storeContact(domainName, contact);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void deleteContact(String domainName, Contact contact) throws ManagerException {
        try {
            base.deleteContact(domainName, contact);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Reads the drop zones from the domain's drop zone service descriptor. When the domain has no
    // such service, it returns an empty array instead of null, so callers can iterate without a
    // check.
    public DropZoneDescriptor[] getDropZones(String domainName) throws ManagerException {
        try {
            DropZoneServiceDescriptor dropZonesService = (DropZoneServiceDescriptor) base.getDomain(domainName).findServiceDescriptor(DropZoneServiceDescriptor.class);
            return null != dropZonesService ? dropZonesService.getDescriptors() : new DropZoneDescriptor[0];
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Scans the drop zones of the domain and returns the first whose zone name equals zoneName, or
    // null when none does. The lookup costs one remote call for the domain, and failures are
    // wrapped with ManagerException.wrap instead of the constructor.
    public DropZoneDescriptor findDropZoneDescriptor(String domainName, String zoneName) throws ManagerException {
        try {
            for (DropZoneDescriptor descriptor : getDropZones(domainName)) {
                if (descriptor.getZoneName().equals(zoneName)) {
                    return descriptor;
                }
            }
            return null;
        } catch (Exception e) {
            throw ManagerException.wrap(e);
        }
    }

    public void storeDropZone(String domainName, DropZoneDescriptor dropZone) throws ManagerException {
        try {
            base.storeDropZone(domainName, dropZone);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void deleteDropZone(String domainName, String dropzoneName) throws ManagerException {
        try {
            base.deleteDropZone(domainName, dropzoneName);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void purgeDropZone(String domainName, String dropzoneName) throws ManagerException {
        try {
            base.purgeDropZone(domainName, dropzoneName);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Makes no call to the server; the URL is built locally from the two names by DropZoneUris.
    // toASCIIString gives the URI in ASCII form, with any non-ASCII characters escaped.
    public String getDropZoneUrl(String domainName, String zoneName) {
        String canonicalDomain = domainName;
        String zone = zoneName;
        return DropZoneUris.uriFromNames(canonicalDomain, zone).toASCIIString();
    }

    public void storeWebTheme(String domainName, WebTheme theme) throws ManagerException {
        try {
            base.storeWebTheme(domainName, theme);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void deleteWebTheme(String domainName, String name) throws ManagerException {
        try {
            base.deleteWebTheme(domainName, name);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void storeTradingPartner(String domainName, TradingPartner tradingPartner) throws ManagerException {
        try {
            base.storeTradingPartner(domainName, tradingPartner);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void deleteTradingPartner(String domainName, String name) throws ManagerException {
        try {
            base.deleteTradingPartner(domainName, name);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void testTradingPartner(TradingPartner tradingPartner) throws ManagerException {
        try {
            base.testTradingPartner(tradingPartner);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void startFileIndexing() throws ManagerException {
        try {
            base.startFileIndexing();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void kickUser(String domainName, String sessionId, boolean suspend) throws ManagerException {
        try {
            base.kickUser(domainName, sessionId, suspend);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void runTrigger(String canonicalDomainName, String triggerName) throws ManagerException {
        try {
            base.runTrigger(canonicalDomainName, triggerName);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // upTo is passed to the server unchanged; this class does not check its range.
    public String getLog(String domainName, int upTo) throws ManagerException {
        try {
            return base.getLog(domainName, upTo);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public TriggerState[] getTriggerStates(String domainName) throws ManagerException {
        try {
            return base.getTriggerStates(domainName);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void killTrigger(String domainName, long triggerId) throws ManagerException {
        try {
            base.killTrigger(domainName, triggerId);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Reorders the arguments for base: userName moves after connections, null is passed in the
    // second position, and CloseSessionSelector.CURRENT_SESSION is always used as the selector.
    public void closeDomainConnection(String domainName, String userName, int port, String address, int connections) throws ManagerException {
        try {
            base.closeDomainConnection(domainName, null, port, address, connections, userName, CloseSessionSelector.CURRENT_SESSION);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void newLogSearch(String domainName, LogSearch logSearch) throws ManagerException {
        try {
            base.newLogSearch(domainName, logSearch);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public List<LogSearch> getLogSearches(String domainName) throws ManagerException {
        try {
            return base.getLogSearches(domainName);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // from is forwarded unchanged, letting the caller read a search result starting at a given
    // position.
    public String getLogSearchResult(String domainName, String searchId, int from) throws ManagerException {
        try {
            return base.getLogSearchResult(domainName, searchId, from);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void startLogSearch(String domainName, String searchId) throws ManagerException {
        try {
            base.startLogSearch(domainName, searchId);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void deleteLogSearch(String domainName, String searchId) throws ManagerException {
        try {
            base.deleteLogSearch(domainName, searchId);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public List<DlpRule> getDlpRules(String domainName) throws ManagerException {
        try {
            return base.getDlpRules(domainName);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void storeDlpRule(String domainName, DlpRule dlpRule) throws ManagerException {
        try {
            base.storeDlpRule(domainName, dlpRule);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void deleteDlpRule(String domainName, String name) throws ManagerException {
        try {
            base.deleteDlpRule(domainName, name);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Forwards the path to base.createDirectory; this class does not check or normalise it.
    public void mkdir(String path) throws ManagerException {
        try {
            base.createDirectory(path);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    public void deleteDir(String path, boolean recursively) throws ManagerException {
        try {
            base.deleteDirectory(path, recursively);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    // Each pair subscribes and unsubscribes under the same event class, so removal needs the same
    // handler object that was added. Handlers added here are notified by connect and disconnect
    // through publish.
    public void addConnectedEventListener(ManagerConnectedEvent.Handler handler) {
        context.subscribe(handler, ManagerConnectedEvent.class);
    }

    public void removeConnectedEventListener(ManagerConnectedEvent.Handler handler) {
        context.unsubscribe(handler, ManagerConnectedEvent.class);
    }

    public void addDisconnectedEventListener(ManagerDisconnectedEvent.Handler handler) {
        context.subscribe(handler, ManagerDisconnectedEvent.class);
    }

    public void removeDisconnectedEventListener(ManagerDisconnectedEvent.Handler handler) {
        context.unsubscribe(handler, ManagerDisconnectedEvent.class);
    }

    // Used by addDomain. It starts, in array order, each descriptor that is not a transport, and
    // stops at the first failure.
    private void startServices(String domainName, ServiceDescriptor[] serviceDescriptors) throws Exception {
        for (ServiceDescriptor serviceDescriptor : serviceDescriptors) {
            if (!(serviceDescriptor instanceof TransportServiceDescriptor)) {
                startService(domainName, serviceDescriptor);
            }
        }
    }

    // Masked messages unmasked by decode when the class is loaded, which finishes before any
    // constructor can run. Index 0 is the format pattern for the duplicate login in addAccount,
    // index 1 is the first argument to createContext, and index 2 is the message for a failed
    // connect.
    private static final String[] messageTable = new String[]{
            decode("\022\023h \032=\004+j\034s\021g=\0122\024ro\012+\031x;\034"),
            decode("\007<X"),
            decode("\020\021e!\000'Ph \001=\025h;O'\037+;\0076Px*\035%\025yo\000!Pg \010s\031e")};
}
