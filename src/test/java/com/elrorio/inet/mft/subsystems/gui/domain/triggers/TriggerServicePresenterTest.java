/*
 * Runs the trigger settings panel of a domain against a real management server that is started in
 * a temporary folder and reached through the same TLS-protected remote service the GUI uses. The
 * test first stores a domain and opens a panel through the presenter. It then clicks buttons found
 * by their text, fills the variable dialog and saves. Next it polls the server until the saved
 * configuration appears, and finally opens a second panel to check that the presenter loads what
 * was stored. Setup and teardown run around each test, so each test gets a fresh server home and
 * an open connection.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import com.elrorio.inet.mft.TriggerServiceConfiguration;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.management.RemoteManagementService;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.util.gui.clipboard.ClipboardAction;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;

/**
 * The domain window's trigger settings add a global variable and save the settings to the server, to load them again.
 */
public class TriggerServicePresenterTest {

    /**
     * Gives each test its own empty directory, which becomes the server's home, so stored domains
     * never carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ManagementServer server;
    private RemoteManagementService service;
    /**
     * Shared by every panel the test opens. It uses a private clipboard and a popup whose methods
     * do nothing, so no system clipboard or visible menu is involved.
     */
    private final ClipboardContextMenu menu = new ClipboardContextMenu(new Clipboard("test"), new NoMenu());

    @Before
    public void startServer() throws Exception {
        Properties settings = new Properties();
        settings.setProperty(ManagementServer.HOME, folder.getRoot().getPath());
        // Port 0 lets the operating system pick a free port; the real port is read back with
        // getPort when the client is built.
        settings.setProperty(ManagementServer.PORT, "0");
        settings.setProperty(ManagementServer.WEB_PORT, "0");
        settings.setProperty(ManagementServer.ADMIN_USERNAME, "admin");
        settings.setProperty(ManagementServer.ADMIN_PASSWORD, "secret");
        server = new ManagementServer(settings);
        server.start();
        // The client trusts the server through the client key store that the server itself hands
        // out, loaded with an empty password, and logs in with the admin credentials configured
        // above.
        service = new RemoteManagementService(new SslSocketConnectionProtector(
            SSLContextTools.createContext("TLS", KeyStoreLoader.load(server.getClientKeyStore(), ""), "", null, false),
            null, null, true, true, true, true, null),
            new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", "secret"));
        service.open();
    }

    @After
    public void stopServer() throws Exception {
        // The client connection is closed before the server stops, so the server never drops a
        // connection that is still open.
        service.close();
        server.stop();
    }

    @Test
    public void addsAGlobalVariableAndSavesTheSettings() throws Exception {
        // The domain must exist on the server before open() fetches it by name.
        service.storeDomain(new DomainDescriptor("sales", ""));
        final TriggerServicePanel panel = open();
        // A new domain has no trigger configuration yet, so the panel starts at zero.
        assertEquals(0, panel.getMaxTransferCount());

        // Each step runs on the event dispatch thread, and the test waits for it to finish, so the
        // dialog opened by Add is expected to be showing when the next block searches for it.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                click(panel.getComponent(), "Add");
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Throws an AssertionError naming the title if no showing dialog has it.
                JDialog dialog = visibleDialog("Add variable");
                List<JTextField> fields = new ArrayList<JTextField>();
                // Fields are collected in depth-first tree order; the first is filled as the
                // variable name and the second as its value.
                collect(dialog, JTextField.class, fields);
                // The name is padded with spaces, yet the assertion below looks up the key without
                // them, so the saved name is expected to be trimmed.
                fields.get(0).setText(" inbox ");
                fields.get(1).setText("/data/in");
                click(dialog, "OK");
                // These are set straight on the panel after the dialog closes, so Save has to send
                // both the new variable and these fields.
                panel.setExecutionParameters("-Xmx64m");
                panel.setMaxTransferCount(4);
                click(panel.getComponent(), "Save");
            }
        });

        // The save reaches the server asynchronously, so the loop polls up to 200 times, 50 ms
        // apart (about 10 seconds), until the domain holds a trigger configuration.
        TriggerServiceConfiguration saved = null;
        for (int i = 0; i < 200 && saved == null; i++) {
            Thread.sleep(50);
            saved = (TriggerServiceConfiguration) service.getDomain("sales").findConfiguration(TriggerServiceConfiguration.class);
        }
        assertEquals("/data/in", saved.getGlobalVariables().get("inbox"));
        // Exactly one entry proves that the padded name was not stored as a second variable.
        assertEquals(1, saved.getGlobalVariables().size());
        assertEquals(4, saved.getMaxTransferCount());

        // A new panel and presenter read the configuration back from the server, so both fields
        // must round-trip.
        TriggerServicePanel reopened = open();
        assertEquals("-Xmx64m", reopened.getExecutionParameters());
        assertEquals(4, reopened.getMaxTransferCount());
    }

    /**
     * Builds a fresh panel and starts a presenter on it with a new frame and the domain as it is
     * currently stored on the server. It returns the panel so the test can read its getters.
     */
    private TriggerServicePanel open() throws Exception {
        TriggerServicePanel panel = new TriggerServicePanel(menu);
        TriggerServicePresenter.create(new JFrame(), menu, panel).start(service, service.getDomain("sales"));
        return panel;
    }

    /**
     * Scans every window the toolkit knows of for a visible JDialog whose title matches exactly.
     */
    private static JDialog visibleDialog(String title) {
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isVisible() && title.equals(((JDialog) window).getTitle())) {
                return (JDialog) window;
            }
        }
        throw new AssertionError(title);
    }

    /**
     * Clicks the first button under the container, in depth-first order, whose text matches
     * exactly. It throws an AssertionError carrying the text when none does, so a renamed button
     * fails the test at once.
     */
    private static void click(Container container, String text) {
        List<AbstractButton> buttons = new ArrayList<AbstractButton>();
        collect(container, AbstractButton.class, buttons);
        for (AbstractButton button : buttons) {
            if (text.equals(button.getText())) {
                button.doClick();
                return;
            }
        }
        throw new AssertionError(text);
    }

    /**
     * Appends matches in depth-first order. A component that matches and is also a container is
     * both added and searched into.
     */
    private static <T extends Component> void collect(Container container, Class<T> type, List<T> found) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                collect((Container) component, type, found);
            }
        }
    }

    /**
     * Popup with empty methods, so the context menu never shows anything while the tests run.
     */
    private static class NoMenu implements ClipboardMenu {
        public void show(ClipboardAction action, Component component, int x, int y) {
        }

        public void hide() {
        }

        public void setCopyEnabled(boolean enabled) {
        }

        public void setCutEnabled(boolean enabled) {
        }

        public void setPasteEnabled(boolean enabled) {
        }
    }
}
