/*
 * Entry point of the Manager. main registers the Bouncy Castle provider and picks the home
 * directory from the first argument, else from a system property, else the working directory. It
 * builds the remote management service from files in that home and then builds the window on the
 * Swing event thread. start wires the main window, confirmation dialogs, connect presenters,
 * settings chain and domain operations into one MainPresenter. It then shows the window and
 * initializes the presenter with a host, the service and a heartbeat. An exception from
 * createService ends main before any window is built.
 */
package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.inet.mft.application.ApplicationDefaults;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.common.ManagerConfigurationFile;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainController;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainPresenter;
import com.elrorio.inet.mft.subsystems.gui.menu.about.AboutPresenter;
import com.elrorio.inet.mft.subsystems.gui.menu.connect.ConnectionPresenter;
import com.elrorio.inet.mft.subsystems.gui.menu.connect.DirectConnectPresenter;
import com.elrorio.inet.mft.subsystems.gui.menu.connect.SavedConnectPresenter;
import com.elrorio.inet.mft.subsystems.gui.menu.help.HelpLauncher;
import com.elrorio.inet.mft.subsystems.gui.menu.keymanager.KeyManagerCoordinator;
import com.elrorio.inet.mft.subsystems.gui.menu.newdomain.NewDomainDialog;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.ServerSettingsDialog;
import com.elrorio.inet.mft.subsystems.gui.menu.settings.ConnectionStateStep;
import com.elrorio.inet.mft.subsystems.gui.menu.settings.SettingsChain;
import com.elrorio.inet.mft.subsystems.gui.menu.settings.SettingsDialog;
import com.elrorio.inet.mft.subsystems.gui.operation.DeleteDomainOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.DomainStarter;
import com.elrorio.inet.mft.subsystems.gui.operation.LoadDomainOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.PauseAllDomainsOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.PauseDomainOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.ResumeDomainTask;
import com.elrorio.inet.mft.subsystems.gui.operation.ResumeDomainsTask;
import com.elrorio.inet.mft.subsystems.gui.operation.StartDomainsTask;
import com.elrorio.inet.mft.subsystems.gui.operation.StopAllDomainsOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.StopDomainOperation;
import com.elrorio.inet.mft.subsystems.management.HeartBeat;
import com.elrorio.inet.mft.subsystems.management.ManagerConnection;
import com.elrorio.inet.mft.subsystems.management.RemoteManagementService;
import com.elrorio.util.Browser;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.io.FileSource;
import com.elrorio.util.keystore.KeyStoreLoader;
import com.elrorio.util.net.socket.SslSocketConnectionProtector;
import com.elrorio.util.net.ssl.SSLContextTools;
import com.elrorio.util.net.ssl.SSLParametersFile;

import java.awt.Component;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;
import java.security.Security;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.swing.SwingUtilities;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * The Manager's start: its home directory holds the server's management-client.p12 and the Manager's own files.
 */
public class Manager {

    /**
     * Name of the system property read for the home directory when no argument is given.
     */
    public static final String HOME = "mft.manager.home";

    private static final String TITLE = "MFT Manager";
    private static final long HEART_BEAT_PERIOD = 10000L;

    public static void main(String[] args) throws Exception {
        // Registered first, so the key store and SSL context built next can use its algorithms.
        Security.addProvider(new BouncyCastleProvider());
        // Example: with no arguments and the property unset, the home is the current directory
        // ".".
        final File home = new File(args.length > 0 ? args[0] : System.getProperty(HOME, "."));
        final RemoteManagementService service = createService(home);
        // invokeAndWait keeps main waiting until the window is built on the event thread. A
        // failure there comes back as an InvocationTargetException.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                start(home, service);
            }
        });
    }

    public static RemoteManagementService createService(File home) throws Exception {
        File sslParameters = new File(home, "ssl.properties");
        // The same ssl.properties file feeds both the default SSL parameters and the context
        // parameters read below.
        SSLContextTools.initDefaultParameters(sslParameters);
        // Builds a TLS context from the client key store in the home directory, with parameters
        // read from ssl.properties.
        SSLContext context = SSLContextTools.createContext("TLS",
                KeyStoreLoader.load(new File(home, "management-client.p12"), ""), "",
                new SSLParametersFile(new FileSource(sslParameters)).read(), false);
        ManagerConfigurationFile configFile = new ManagerConfigurationFile(new FileSource(new File(home, "manager.properties")));
        // Uses manager.properties only when readAllowed says so; otherwise it falls back to a
        // built-in default configuration.
        return new RemoteManagementService(new SslSocketConnectionProtector(context, null, null, true, true, true, true, null),
                configFile.readAllowed() ? configFile.read() : new ManagerConfiguration("127.0.0.1", 10880, 10000L, "", ""));
    }

    public static MainPresenter start(File home, RemoteManagementService service) {
        // Falls back to a fixed version string when the package has no implementation version in
        // its manifest.
        String version = Manager.class.getPackage().getImplementationVersion() != null
                ? Manager.class.getPackage().getImplementationVersion() : "1.0";
        MainPanel view = new MainPanel(TITLE);
        // The frame is passed as the parent to every dialog built below.
        Component parent = view.getFrame();
        // One popup menu serves every text field through the shared ClipboardContextMenu, which is
        // bound to the system clipboard.
        ClipboardPopup clipboardMenu = new ClipboardPopup();
        ClipboardContextMenu clipboard = new ClipboardContextMenu(Toolkit.getDefaultToolkit().getSystemClipboard(), clipboardMenu);
        // This state file and the default state from ApplicationDefaults travel together to each
        // connect presenter and to the connection settings step.
        ObjectFile<ConnectionState> stateFile = new ObjectFile<ConnectionState>(new File(home, "connection-state.dat"));
        ConnectionState defaultState = ApplicationDefaults.guiSettings;
        // connections.dat backs the store of saved connections.
        ConnectionStore connectionStore = new DataFileConnectionStore(new ObjectFile<Set<ManagerConnection>>(new File(home, "connections.dat")));
        // A second reader of manager.properties, separate from the one in createService, passed to
        // the connect presenters.
        ManagerConfigurationFile configFile = new ManagerConfigurationFile(new FileSource(new File(home, "manager.properties")));
        URL url = url("https://www.elrorio.com/");
        SettingsDialog settingsDialog = new SettingsDialog(parent);
        ConnectionStateStep connectionStep = new ConnectionStateStep(stateFile, defaultState);
        // The connection step's page is added to the settings dialog before both are joined in the
        // SettingsChain.
        settingsDialog.addPage(connectionStep.getTitle(), connectionStep.getComponent());

        // All three connect presenters get the same parent, clipboard, state file, default state,
        // store and configuration file objects. Each operation is built against the main frame as
        // its parent.
        MainPresenter presenter = new MainPresenter(version, view, new ConfirmationDialogs(parent),
                DirectConnectPresenter.create(parent, clipboard, stateFile, defaultState, connectionStore, configFile),
                ConnectionPresenter.create(parent, clipboard, stateFile, defaultState, connectionStore, configFile),
                SavedConnectPresenter.create(parent, clipboard, stateFile, defaultState, connectionStore, configFile),
                new SettingsChain(settingsDialog, connectionStep), new NewDomainDialog(parent),
                StartDomainsTask.create(parent), StopAllDomainsOperation.create(parent), PauseAllDomainsOperation.create(parent),
                ResumeDomainsTask.create(parent), KeyManagerCoordinator.create(parent, clipboard),
                new ServerSettingsDialog(parent, clipboard), HelpLauncher.create(parent, url), AboutPresenter.create(parent, TITLE, url),
                DomainStarter.create(parent), StopDomainOperation.create(parent), PauseDomainOperation.create(parent),
                ResumeDomainTask.create(parent), DeleteDomainOperation.create(parent), LoadDomainOperation.create(parent),
                DomainPresenter.create(parent, clipboard), DomainController.create(parent, clipboard));
        // Built before initialize, which receives it together with the host and the service.
        HeartBeat heartBeat = new HeartBeat(HEART_BEAT_PERIOD, new HeartBeat.GuiListener(presenter));
        // When start returns, the window is visible and the presenter is initialized.
        view.show();
        presenter.initialize(new DomainHost(new Browser()), service, heartBeat);
        return presenter;
    }

    /**
     * Turns a malformed fixed address into an unchecked IllegalArgumentException that names the
     * address, so callers need no try block.
     */
    private static URL url(String address) {
        try {
            return new URL(address);
        } catch (Exception e) {
            throw new IllegalArgumentException(address, e);
        }
    }
}
