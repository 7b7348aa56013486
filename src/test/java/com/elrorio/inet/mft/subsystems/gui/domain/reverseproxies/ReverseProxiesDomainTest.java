/*
 * Drives the reverse proxies screen end to end against a management server that each test starts
 * in a temporary home folder and reaches over TLS with the key store that server hands out. The
 * test builds the screen with a do-nothing clipboard menu, presses Add, fills the "New reverse
 * proxy" form by field position and polls both the panel's table and the server's stored domain
 * until the FTP proxy appears. It then selects the row, changes the port in the "FTP reverse
 * proxy" editor and polls the server until the new port is stored. Swing work runs inside
 * invokeAndWait, while all waiting happens on the test thread.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.ResourceServiceDescriptor;
import com.elrorio.inet.mft.resources.FtpResourceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.DelimitedBuffer;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.management.RemoteManagementService;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.gui.clipboard.ClipboardMenu;
import com.elrorio.util.keystore.KeyStoreLoader;
import com.elrorio.util.net.socket.SslSocketConnectionProtector;
import com.elrorio.util.net.ssl.SSLContextTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;

/**
 * The reverse proxies screen against a management server started in the test.
 */
public class ReverseProxiesDomainTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ManagementServer server;
    private RemoteManagementService service;

    @Before
    public void startServer() throws Exception {
        Properties settings = new Properties();
        settings.setProperty(ManagementServer.HOME, folder.getRoot().getPath());
        settings.setProperty(ManagementServer.PORT, "0");
        settings.setProperty(ManagementServer.WEB_PORT, "0");
        settings.setProperty(ManagementServer.ADMIN_USERNAME, "admin");
        settings.setProperty(ManagementServer.ADMIN_PASSWORD, "secret");
        server = new ManagementServer(settings);
        server.start();
        // The client is built from server.getClientKeyStore() and server.getPort(), so it has to
        // follow start(); with port "0" set above, the port is read back from the server rather
        // than fixed here.
        service = new RemoteManagementService(new SslSocketConnectionProtector(
            SSLContextTools.createContext("TLS", KeyStoreLoader.load(server.getClientKeyStore(), ""), "", null, false),
            null, null, true, true, true, true, null),
            new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", "secret"));
        service.open();
        // Each test starts with the domain "sales" stored, since the screens are initialized with
        // it and results are read back from it.
        service.storeDomain(new DomainDescriptor("sales", ""));
    }

    @After
    public void stopServer() throws Exception {
        service.close();
        server.stop();
    }

    @Test
    public void addsAnFtpProxyAndListsIt() throws Exception {
        final JDialog parent = new JDialog();
        final ReverseProxyStore store = new ReverseProxyStore();
        // The clipboard menu is a dynamic proxy whose handler returns null for every call, so any
        // menu method with a primitive return type would throw on unboxing if the screen called
        // it.
        final ReverseProxiesDomain proxies = ReverseProxiesDomain.create(parent, new ClipboardContextMenu(new Clipboard("test"), (ClipboardMenu) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ClipboardMenu.class}, (proxy, method, args) -> null)), store);
        final DomainDescriptor sales = service.getDomain("sales");
        // Showing the parent, initializing the screen and pressing Add run on the event dispatch
        // thread; the form that Add opens is then looked up from the test thread.
        SwingUtilities.invokeAndWait(() -> {
            parent.setVisible(true);
            proxies.initialize(new DomainComponentListener() {
                public void onComponentFinished(DomainComponent component) {
                }

                public void onComponentFailed(DomainComponent component) {
                }

                public void onComponentBusy(DomainComponent component) {
                }
            }, service, null, null, sales, null, new SelectionLists(new DelimitedBuffer(10)));
            store.getPanel().addButton.doClick();
        });
        final Window form = waitFor(() -> findWindow("New reverse proxy"));
        SwingUtilities.invokeAndWait(() -> {
            // Fields are picked by their position in a depth-first walk of the form; the checks
            // below show that index 0 becomes the name, 1 the host and 8 the log directory.
            field(form, 0).setText("files");
            field(form, 1).setText("files.example.com");
            field(form, 6).setText("proxy");
            field(form, 8).setText("/incoming");
            ((JButton) find(form, JButton.class, "Add", new int[]{0})).doClick();
        });
        // waitFor treats only null as not yet done, so the condition maps false to null; it polls
        // until the panel lists exactly one resource.
        waitFor(() -> store.getPanel().getResources().size() == 1 ? true : null);
        assertEquals("files.example.com", store.getPanel().model.getValueAt(0, 1));

        // Port 21 was never typed in, so this checks the port that a saved proxy gets when the
        // form's port field is left as shown.
        FtpResourceDescriptor stored = (FtpResourceDescriptor) ((ResourceServiceDescriptor) service.getDomain("sales").findServiceDescriptor(ResourceServiceDescriptor.class)).getDescriptors()[0];
        assertEquals("files", stored.getName());
        assertEquals(21, stored.getPort());
        assertEquals("/incoming", stored.getLogDirectory());

        SwingUtilities.invokeAndWait(() -> {
            store.getPanel().table.setRowSelectionInterval(0, 0);
            store.getPanel().editButton.doClick();
        });
        final Window editor = waitFor(() -> findWindow("FTP reverse proxy"));
        SwingUtilities.invokeAndWait(() -> {
            // Index 2 of the editor is the port field, as the poll below waits for the stored port
            // to read 2121.
            field(editor, 2).setText("2121");
            ((JButton) find(editor, JButton.class, "OK", new int[]{0})).doClick();
        });
        // The callable fetches the domain again on each call, so every poll sees the server's
        // current state; the condition calls it a second time to return the descriptor once its
        // port reads 2121.
        final Callable<FtpResourceDescriptor> proxy = () -> (FtpResourceDescriptor) ((ResourceServiceDescriptor) service.getDomain("sales").findServiceDescriptor(ResourceServiceDescriptor.class)).getDescriptors()[0];
        stored = waitFor(() -> proxy.call().getPort() == 2121 ? proxy.call() : null);
        assertEquals("files.example.com", stored.getHost());
    }

    private static Window findWindow(String title) {
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && window instanceof JDialog && title.equals(((JDialog) window).getTitle())) {
                return window;
            }
        }
        return null;
    }

    private static JTextField field(Container container, int index) {
        return (JTextField) find(container, JTextField.class, null, new int[]{index});
    }

    /**
     * Searches depth-first and returns the match at which the shared counter reaches zero; count
     * is a one-element array so the countdown carries across nested containers, e.g. {2} skips two
     * matches and returns the third. Only components of the given type whose text matches are
     * counted, and when text is given each such component is cast to JButton.
     */
    private static Component find(Container container, Class<?> type, String text, int[] count) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText())) && count[0]-- == 0) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, type, text, count);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Calls the condition up to 300 times with 100 ms sleeps, about 30 seconds in all, and returns
     * the first non-null result; an exception from the condition propagates at once.
     */
    private static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            T result = condition.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
