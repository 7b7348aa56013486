/*
 * Starts the server and its two management entry points. The constructor reads the settings and
 * files under the home folder and builds the shared ManagementParameters, but binds nothing.
 * start() attaches the core and web storage to one event bus and starts each subsystem on it. It
 * then opens a TLS socket listener for Manager sessions and a Jetty server for the REST and web
 * clients. Each accepted socket gets its own daemon thread that checks the protocol version, logs
 * the administrator in and answers requests until a QuitMessage. start() must run before
 * getPort(); stop() closes the listener and unwinds the bus wiring.
 */
package com.elrorio.inet.mft.subsystems.management.server;

import com.elrorio.inet.mft.Administrator;
import com.elrorio.inet.mft.DirectoryMonitorServiceConfiguration;
import com.elrorio.inet.mft.IPSubstitutor;
import com.elrorio.inet.mft.management.common.FailoverServiceConfiguration;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.ManagementConnectionsQuery;
import com.elrorio.inet.mft.application.ApplicationDefaults;
import com.elrorio.inet.mft.standin.ServerCore;
import com.elrorio.inet.mft.standin.WebStorage;
import com.elrorio.inet.mft.subsystems.AccountTemplateService;
import com.elrorio.inet.mft.subsystems.AccountTemplateSubsystem;
import com.elrorio.inet.mft.subsystems.AddressBookSubsystem;
import com.elrorio.inet.mft.subsystems.ConnectionTracker;
import com.elrorio.inet.mft.subsystems.DirectoryMonitorService;
import com.elrorio.inet.mft.subsystems.EmailSubsystem;
import com.elrorio.inet.mft.subsystems.ResourceSubsystem;
import com.elrorio.inet.mft.subsystems.TradingPartnerSubsystem;
import com.elrorio.inet.mft.subsystems.as2.As2Registry;
import com.elrorio.inet.mft.subsystems.docviewer.DocumentViewerService;
import com.elrorio.inet.mft.subsystems.authentication.LdapAccessAuthenticationService;
import com.elrorio.inet.mft.subsystems.authentication.LdapAuthenticationService;
import com.elrorio.inet.mft.subsystems.authentication.NtlmAuthenticationService;
import com.elrorio.inet.mft.subsystems.authentication.PamAuthenticationService;
import com.elrorio.inet.mft.subsystems.authentication.PhoneFactorAuthenticationService;
import com.elrorio.inet.mft.subsystems.management.LocalManagementService;
import com.elrorio.inet.mft.subsystems.security.transfer.AccountQuotaService;
import com.elrorio.inet.mft.subsystems.management.ManagementParameters;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.subsystems.management.protocol.marshaling.XMLMessageCodec;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.ErrorCode;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.ErrorMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.InitMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.LoginMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.Message;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.OkMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.QuitMessage;
import com.elrorio.inet.mft.subsystems.management.protocol.messages.Request;
import com.elrorio.inet.mft.subsystems.management.web.rest.ContextParameter;
import com.elrorio.inet.mft.subsystems.management.web.rest.RestManagementServer;
import com.elrorio.inet.mft.subsystems.management.web.rest.SessionCount;
import com.elrorio.inet.mft.subsystems.dropzone.web.DropZoneFilter;
import com.elrorio.inet.mft.transport.web.accounts.LogoutHandler;
import com.elrorio.inet.mft.transport.web.accounts.users.ManageUsersHandler;
import com.elrorio.inet.mft.transport.web.context.WebApplicationContext;
import com.elrorio.inet.mft.transport.web.servlet.DispatcherServlet;
import com.elrorio.inet.util.connection.Connection;
import com.elrorio.util.AbstractService;
import com.elrorio.util.DefaultEventBus;
import com.elrorio.util.EventBus;
import com.elrorio.util.Exceptions;
import com.elrorio.util.net.connection.SyncMessageConnection;
import com.elrorio.util.net.connection.SyncMessageConnectionSyncRawBase;
import com.elrorio.util.net.socket.SocketConnection;
import com.elrorio.util.net.socket.SslSocketConnectionProtector;
import com.elrorio.util.net.ssl.SSLContextTools;
import com.elrorio.util.resources.ResourceRegistry;
import com.elrorio.inet.ssh.protocol.marshaling.algorithms.ComponentCompressionFactory;
import com.elrorio.inet.ssh.protocol.marshaling.algorithms.JceEncryptionFactory;
import com.elrorio.inet.ssh.protocol.marshaling.algorithms.JceMacFactory;
import com.elrorio.inet.ssh.protocol.transport.keyexchange.ComponentKeyExchangeFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.Security;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Properties;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.servlet.DispatcherType;

import com.sun.jersey.spi.container.servlet.ServletContainer;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * The MFT server's start: the event bus, the management parameters, the server core and the management listener
 * that the Manager connects to (protocol version 4, XML messages over SSL).
 */
public class ManagementServer {

    /**
     * Property keys read by the constructor. ADMIN_USERNAME and ADMIN_PASSWORD have no default, so
     * they reach FileAdministratorService as they stand, possibly null.
     */
    public static final String HOME = "mft.home";
    public static final String ADDRESS = "mft.management.address";
    public static final String PORT = "mft.management.port";
    public static final String ADMIN_USERNAME = "mft.admin.username";
    public static final String ADMIN_PASSWORD = "mft.admin.password";
    public static final String KEYSTORE_PASSWORD = "mft.management.keystorePassword";
    public static final String WEB_ADDRESS = "mft.web.address";
    public static final String WEB_PORT = "mft.web.port";

    /**
     * serve() accepts only an InitMessage carrying exactly this version; any other first message
     * ends the session with PROTOCOL_ERROR.
     */
    private static final int PROTOCOL_VERSION = 4;
    private static final Logger logger = Logger.getLogger(ManagementServer.class.getName());

    /**
     * The one bus shared by the core, the storage, every subsystem and the REST servlet context.
     */
    private final EventBus bus = new DefaultEventBus();
    private final ServerCore core = new ServerCore();
    private final WebStorage storage = new WebStorage(core, core);
    /**
     * Started in list order by start() and stopped in the same order by stop(). The constructor
     * appends four services that need the home folder, so those start last.
     */
    private final List<AbstractService<EventBus>> subsystems = new ArrayList<>(Arrays.asList(
        new AddressBookSubsystem("addressBook", core, core),
        new AccountTemplateSubsystem("accountTemplates", core),
        new TradingPartnerSubsystem("tradingPartners", core, new As2Registry()),
        new ResourceSubsystem("resources", core, new ResourceRegistry()),
        new LdapAuthenticationService("ldapAuthentication", core),
        new LdapAccessAuthenticationService("ldapAccessAuthentication", core),
        new PamAuthenticationService("pamAuthentication", core),
        new NtlmAuthenticationService("ntlmAuthentication", core),
        new PhoneFactorAuthenticationService("phoneFactorAuthentication", core), new AccountQuotaService()));
    private final ManagementParameters parameters;
    private final ServerKeys keys;
    private final InetAddress address;
    private final int port;
    /**
     * Null until start() binds it. stop() uses the null to skip the bus-side unwinding, and the
     * acceptor loop runs only while it is open.
     */
    private ServerSocket serverSocket;
    /**
     * Set in start() before the acceptor thread begins, because every session thread protects its
     * socket with it.
     */
    private SSLContext context;
    private final Server web;
    /**
     * A session is added only after a successful login and removed in serve()'s finally block; its
     * size answers ManagementConnectionsQuery.
     */
    private final ConnectionTracker managementConnections = new ConnectionTracker("management");

    /**
     * Nothing is bound or started here; start() does that. ServerKeys may create key stores on
     * first run, so construction can write files and throw IOException. For example, with HOME
     * unset the home is the working directory and the monitors' root is ./domains.
     */
    public ManagementServer(Properties settings) throws IOException {
        File home = new File(settings.getProperty(HOME, "."));
        DirectoryMonitorService monitors = new DirectoryMonitorService("directoryMonitor", core,
            ApplicationDefaults.directoryMonitorServiceConfiguration, "monitors", ApplicationDefaults.workflowActionCodec, 100);
        monitors.setRootFolder(new File(home, "domains"));
        core.logFolder(new File(home, "logs"));
        subsystems.add(monitors);
        subsystems.add(new DocumentViewerService(ApplicationDefaults.documentViewerConfiguration));
        subsystems.add(new EmailSubsystem(new XmlFile<>(new File(home, "email.xml")), ApplicationDefaults.emailServiceConfiguration,
            new XmlFile<>(new File(home, "email.properties.xml")), new Properties(), null));
        subsystems.add(new AccountTemplateService(core, ApplicationDefaults.failoverServiceConfiguration,
            new File(home, "failover-client.p12"), new File(home, "ssl.properties")));
        address = InetAddress.getByName(settings.getProperty(ADDRESS, "127.0.0.1"));
        // parseInt throws NumberFormatException on a non-numeric value. A port of 0 lets the
        // system choose, which is why getPort() reads the bound socket and not this field.
        port = Integer.parseInt(settings.getProperty(PORT, "10880"));
        keys = new ServerKeys(home, settings.getProperty(KEYSTORE_PASSWORD, "elrorio-mft"));
        web = new Server(new InetSocketAddress(settings.getProperty(WEB_ADDRESS, "127.0.0.1"),
            Integer.parseInt(settings.getProperty(WEB_PORT, "10881"))));
        FileAdministratorService administrators = new FileAdministratorService(new File(home, "administrators.xml"),
            settings.getProperty(ADMIN_USERNAME), settings.getProperty(ADMIN_PASSWORD), core);
        // The version comes from the package's implementation version, falling back to 1.0 when
        // there is none. The start time is taken here, at construction, not in start().
        parameters = new ManagementParameters(getClass().getPackage().getImplementationVersion() != null
            ? getClass().getPackage().getImplementationVersion() : "1.0", System.currentTimeMillis(),
            ApplicationDefaults.supportedCipherSuites, ApplicationDefaults.supportedProtocols,
            names(ApplicationDefaults.keyExchangeAlgorithms, ComponentKeyExchangeFactory.Entry::getName),
            names(ApplicationDefaults.encryptionAlgorithms, JceEncryptionFactory.Entry::getName),
            names(ApplicationDefaults.macAlgorithms, JceMacFactory.Entry::getName),
            names(ApplicationDefaults.compressionAlgorithms, ComponentCompressionFactory.Entry::getName),
            administrators, core, core, core, core, core, core);
    }

    /**
     * Maps each entry to its name and keeps the order: entries named a and b give {"a", "b"}, and
     * an empty array gives an empty array.
     */
    private static <T> String[] names(T[] algorithms, Function<T, String> name) {
        return Arrays.stream(algorithms).map(name).toArray(String[]::new);
    }

    /**
     * Values from the file named by the first argument win. System properties serve only as
     * defaults, because Properties(System.getProperties()) consults them only for keys the file
     * lacks.
     */
    public static void main(String[] args) throws Exception {
        Properties settings = new Properties(System.getProperties());
        if (args.length > 0) {
            try (InputStream in = new FileInputStream(args[0])) {
                settings.load(in);
            }
        }
        ManagementServer server = new ManagementServer(settings);
        server.start();
        logger.info("Management listener on " + server.address.getHostAddress() + ":" + server.getPort());
    }

    /**
     * The core and storage join the bus before any subsystem starts. The TLS context is built
     * before the acceptor thread exists. Synchronized so that start and stop do not interleave.
     */
    public synchronized void start() throws Exception {
        core.attach(bus);
        bus.subscribe(this, ManagementConnectionsQuery.class);
        storage.attach(bus);
        for (AbstractService<EventBus> subsystem : subsystems) {
            subsystem.start(bus);
        }
        context = SSLContextTools.createContext("TLS", keys.keyStore(), keys.password(), null, false);
        serverSocket = new ServerSocket(port, 50, address);
        // The thread inherits the caller's daemon status. Started from main, it is not a daemon,
        // so it keeps the JVM running after main returns until the socket closes.
        Thread acceptor = new Thread(this::accept, "management-listener");
        acceptor.start();
        startWeb();
    }

    /**
     * Closing the socket makes the acceptor's blocked accept() throw; the isClosed() check then
     * ends its loop without a warning. Session threads already running keep their own sockets.
     */
    public synchronized void stop() throws IOException {
        // Null means start() never bound the listener, so only the Jetty server is stopped.
        if (serverSocket != null) {
            serverSocket.close();
            for (AbstractService<EventBus> subsystem : subsystems) {
                subsystem.stop();
            }
            storage.detach(bus);
            core.detach(bus);
            bus.unsubscribe(this, ManagementConnectionsQuery.class);
        }
        try {
            web.stop();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public int getWebPort() {
        // The Jetty Server built from an InetSocketAddress has a single ServerConnector; its local
        // port is meaningful only after web.start().
        return ((ServerConnector) web.getConnectors()[0]).getLocalPort();
    }

    // The REST management server (Jersey in Jetty), its servlet context parameters set here.
    private void startWeb() throws Exception {
        // Security.addProvider does nothing when a provider of that name is already installed, so
        // a repeated start does not add it twice.
        Security.addProvider(new BouncyCastleProvider());
        // SESSIONS gives the context a session handler, so getSessionHandler() below is not null
        // and SessionCount receives session events.
        ServletContextHandler handler = new ServletContextHandler(ServletContextHandler.SESSIONS);
        SessionCount sessions = new SessionCount();
        handler.getSessionHandler().addEventListener(sessions);
        // REST resources read these attributes back through ContextParameter.of, which looks them
        // up by the same enum names.
        handler.setAttribute(ContextParameter.MANAGEMENT_PARAMETERS.name(), parameters);
        handler.setAttribute(ContextParameter.EVENT_CONTEXT.name(), bus);
        handler.setAttribute(ContextParameter.SESSION_COUNT.name(), sessions);
        ServletHolder rest = handler.addServlet(ServletContainer.class, "/*");
        // ClassNamesResourceConfig makes Jersey load only the semicolon-separated classes named in
        // the next parameter instead of scanning packages.
        rest.setInitParameter("com.sun.jersey.config.property.resourceConfigClass",
            "com.sun.jersey.api.core.ClassNamesResourceConfig");
        rest.setInitParameter("com.sun.jersey.config.property.classnames",
            RestManagementServer.class.getName() + ";" + JsonProvider.class.getName());
        rest.setInitParameter("com.sun.jersey.api.json.POJOMappingFeature", "true");
        rest.setInitParameter("com.sun.jersey.config.feature.DisableWADL", "true");
        // the web client's handlers and the drop zones' pages
        handler.setAttribute(WebApplicationContext.class.getName(), new WebApplicationContext(bus));
        handler.addServlet(new ServletHolder(new DispatcherServlet(new LogoutHandler(), new ManageUsersHandler())), "/web/*");
        // The drop zone filter runs only on direct requests under /dropzone/, not on forwards or
        // includes.
        handler.addFilter(DropZoneFilter.class, "/dropzone/*", EnumSet.of(DispatcherType.REQUEST));
        // storage.mount below receives the same login path, so the two must change together.
        handler.setInitParameter("loginServicePath", "/web/login");
        storage.mount(handler, "/web/login", "/dropzone/*");
        web.setHandler(handler);
        web.start();
    }

    /**
     * Called through the subscription made in start(). Connections are added only after login, so
     * sockets still in the handshake or refused are not counted.
     */
    public void handle(ManagementConnectionsQuery query) {
        query.count(managementConnections.getConnectionStatistics().size());
    }

    /**
     * Names the store that ServerKeys writes holding only this server's certificate, for a Manager
     * to trust.
     */
    public File getClientKeyStore() {
        return keys.clientKeyStore();
    }

    /**
     * Runs until the server socket is closed. Each session thread is a daemon, so open sessions
     * never keep the JVM alive. An IOException after close is the normal exit from a blocked
     * accept() and is not logged; any other is logged and the loop continues.
     */
    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread session = new Thread(() -> serve(socket), "management-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                if (!serverSocket.isClosed()) {
                    logger.log(Level.WARNING, "accept failed", e);
                }
            }
        }
    }

    /**
     * Two wrappers of the same socket serve different ends: raw carries the TLS and message bytes,
     * and tracked is what managementConnections records. The finally block removes tracked even if
     * it was never added, and closes the socket whatever ended the session.
     */
    private void serve(Socket socket) {
        SocketConnection raw = new SocketConnection(socket);
        Connection tracked = new com.elrorio.inet.util.connection.SocketConnection(socket);
        try {
            // TLS is put on raw before any message is read; the XML message connection is built on
            // raw only afterwards.
            new SslSocketConnectionProtector(context, null, null, false, false, true, true, null).protect(raw);
            SyncMessageConnection<Message> connection = new SyncMessageConnectionSyncRawBase<>(raw, new XMLMessageCodec());
            Message init = connection.read();
            // For example, an InitMessage with version 3 gets PROTOCOL_ERROR, and the session
            // closes without reading a login.
            if (!(init instanceof InitMessage) || ((InitMessage) init).getVersion() != PROTOCOL_VERSION) {
                connection.write(new ErrorMessage(ErrorCode.PROTOCOL_ERROR, "Unsupported protocol", ""));
                return;
            }
            connection.write(new OkMessage());
            // If this message is not a LoginMessage, the cast throws inside the try below. That is
            // logged at INFO and leaves administrator null, so the session is refused like a wrong
            // password.
            Message login = connection.read();
            Administrator administrator = null;
            try {
                administrator = parameters.administratorService.authenticate(((LoginMessage) login).getUsername(),
                    ((LoginMessage) login).getPassword());
            } catch (Exception e) {
                logger.log(Level.INFO, "management login refused from " + raw.remoteAddress(), e);
            }
            // A disabled account gets the same reply as wrong credentials, so the reply does not
            // reveal which case it was.
            if (administrator == null || !administrator.isEnabled()) {
                connection.write(new ErrorMessage(ErrorCode.NOT_AUTHENTICATED, "Wrong user name or password", ""));
                return;
            }
            connection.write(new OkMessage());
            managementConnections.addConnection(tracked, administrator.getUsername(), administrator.getUsername(), "");
            // Each session gets its own service bound to this administrator and the socket's two
            // addresses, sharing the bus and parameters with the REST server.
            ManagementService service = new LocalManagementService(bus, parameters, raw.localAddress(),
                raw.remoteAddress(), administrator);
            // Strictly one reply per message, in turn; the QuitMessage itself gets none. A failed
            // read, for example after the Manager disconnects, throws and ends the session in the
            // catch below.
            for (Message message = connection.read(); !(message instanceof QuitMessage); message = connection.read()) {
                connection.write(answer(service, message));
            }
        } catch (Exception e) {
            logger.log(Level.FINE, "management session ended", e);
        } finally {
            managementConnections.removeConnection(tracked);
            raw.close();
        }
    }

    /**
     * Gives exactly one reply per message. A non-request gets PROTOCOL_ERROR with its string form.
     * A ManagerCodeException keeps its own code, description and details. Any other exception
     * becomes SERVER_ERROR with its message, shown as "null" when absent. A failing request
     * therefore yields an error reply and the session goes on.
     */
    private Message answer(ManagementService service, Message message) {
        if (!(message instanceof Request)) {
            return new ErrorMessage(ErrorCode.PROTOCOL_ERROR, String.valueOf(message), "");
        }
        try {
            return ((Request) message).execute(service);
        } catch (ManagementService.ManagerCodeException e) {
            return new ErrorMessage(e.code, e.description, e.details);
        } catch (Exception e) {
            return new ErrorMessage(ErrorCode.SERVER_ERROR, String.valueOf(e.getMessage()), Exceptions.detailsOf(e));
        }
    }
}
