/*
 * Gives each test a temporary folder and a management server whose home is a subfolder of it. It
 * adds a RemoteManagementService configured for that server's port and admin login, plus a
 * MainPanel; before builds all of these and after tears them down client first. Static helpers
 * poll for showing dialogs by title and search component trees depth first. connect loads the
 * server configuration the way the connect dialog does, and putAccount writes an account through
 * the server's core field.
 */
package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.inet.mft.StoreAccountOperation;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.standin.ServerCore;
import com.elrorio.inet.mft.subsystems.gui.operation.LoadServerConfigurationOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.ServerConfigurationCallback;
import com.elrorio.inet.mft.subsystems.management.RemoteManagementService;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.util.keystore.KeyStoreLoader;
import com.elrorio.util.net.socket.SslSocketConnectionProtector;
import com.elrorio.util.net.ssl.SSLContextTools;
import com.elrorio.util.net.ssl.SSLParameters;
import com.elrorio.inet.vfs.Account;

import org.junit.rules.TemporaryFolder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * A management server in the test's process, the Manager's service to it and its main window.
 */
public class ServerRule extends TemporaryFolder {

    public ManagementServer server;
    public RemoteManagementService service;
    public MainPanel mainPanel;

    @Override
    protected void before() throws Throwable {
        // super.before creates the temporary folder, which newFolder below needs.
        super.before();
        Properties settings = new Properties();
        settings.setProperty(ManagementServer.HOME, newFolder("server").getPath());
        // Both listeners get port 0, so callers read the real port from getPort.
        settings.setProperty(ManagementServer.PORT, "0");
        settings.setProperty(ManagementServer.WEB_PORT, "0");
        settings.setProperty(ManagementServer.ADMIN_USERNAME, "admin");
        settings.setProperty(ManagementServer.ADMIN_PASSWORD, "secret");
        server = new ManagementServer(settings);
        server.start();
        // The TLS context is built from the client key store the server itself provides. The
        // configuration points at the loopback address, the server's port and the admin login set
        // above. The service is not opened here; connect or the Manager opens it.
        service = new RemoteManagementService(new SslSocketConnectionProtector(SSLContextTools.createContext("TLS",
                KeyStoreLoader.load(server.getClientKeyStore(), ""), "", SSLParameters.defaultParameters(), false),
                null, null, true, true, true, true, null),
                new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", "secret"));
        mainPanel = new MainPanel("MFT Manager");
    }

    @Override
    protected void after() {
        // The client closes before the server stops, and the server stops before super.after
        // deletes the folder holding its home.
        service.close();
        try {
            server.stop();
        } catch (Exception e) {
            // after cannot declare checked exceptions, so a failure to stop is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        super.after();
    }

    /** Opens the service and loads the server's configuration as the connect dialog does. */
    public AccountContext connect() throws Exception {
        // Opening only when closed lets connect work on a service that is already open.
        if (!service.isOpen()) {
            service.open();
        }
        // Capacity one is enough for the single success callback; the queue hands the context from
        // the callback's thread to the test thread.
        final BlockingQueue<AccountContext> result = new ArrayBlockingQueue<AccountContext>(1);
        final LoadServerConfigurationOperation operation = LoadServerConfigurationOperation.create(mainPanel.getFrame());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The operation is started on the event thread, and its callback can arrive later,
                // which is why the result is awaited with poll rather than read here.
                operation.execute(new ServerConfigurationCallback() {
                    public void onSuccess(LoadServerConfigurationOperation task, AccountContext accountContext) {
                        result.add(accountContext);
                    }

                    // A failure adds nothing, so poll times out after 30 seconds and connect
                    // throws the assertion error below.
                    public void onFailure(LoadServerConfigurationOperation task) {
                    }
                }, service);
            }
        });
        AccountContext context = result.poll(30, TimeUnit.SECONDS);
        if (context == null) {
            throw new AssertionError("configuration not loaded");
        }
        return context;
    }

    /** Puts the account straight into the stand-in core's domain, behind the licence's account count. */
    public static void putAccount(ManagementServer server, String domain, Account account) throws Exception {
        // The field core is private, so it is read by reflection after setAccessible. It must hold
        // a ServerCore or the cast fails, and the account is stored in the named domain without
        // going through the service.
        Field core = ManagementServer.class.getDeclaredField("core");
        core.setAccessible(true);
        new StoreAccountOperation(((ServerCore) core.get(server)).domainFor(domain), account).execute();
    }

    public static JDialog waitFor(String title) throws InterruptedException {
        // Polls all windows every 100 ms for up to 300 rounds, about 30 seconds, returning the
        // first showing JDialog whose title equals the given one.
        for (int i = 0; i < 300; i++) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog && title.equals(((JDialog) window).getTitle())) {
                    return (JDialog) window;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + title);
    }

    /** The index-th component of the type, with the text for buttons, depth first. */
    public static <T extends Component> T find(Container container, Class<T> type, String text, int index) {
        // The index travels in a one-element array so that every level of the recursion counts
        // down the same counter.
        return type.cast(find(container, type, text, new int[]{index}));
    }

    private static Component find(Container container, Class<?> type, String text, int[] count) {
        for (Component child : container.getComponents()) {
            // A non-null text casts each child of the type to AbstractButton, so text fits only
            // button types. The post-decrement runs only after type and text match. For index 1,
            // the first match turns the counter from 1 to 0 and is passed over; the second match
            // finds 0 and is returned.
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())) && count[0]-- == 0) {
                return child;
            }
            // Each child is searched into before its next sibling, giving pre-order depth-first
            // order; the container passed in is never itself counted.
            if (child instanceof Container) {
                Component found = find((Container) child, type, text, count);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
