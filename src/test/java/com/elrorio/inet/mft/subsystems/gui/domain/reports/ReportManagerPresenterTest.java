/*
 * Tests the reports tab against a real ManagementServer, started in a temporary folder and reached
 * over TLS, which is opened before each test and stopped after it. One report is stored first, and
 * the presenter must list it and report itself finished once by the time initialize returns. The
 * test then adds a report through the editor dialog and copies the first one. Each time it polls
 * the view until its row count grows, then checks the reports stored on the server. Helpers poll
 * conditions and search a Swing component tree by type and, for buttons, by their text.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.inet.mft.audit.reporting.metricses.TopUsers;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.management.RemoteManagementService;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.util.Browser;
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
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The domain window's reports tab lists the domain's reports and adds new ones and copies to the server.
 */
public class ReportManagerPresenterTest {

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
        service = new RemoteManagementService(new SslSocketConnectionProtector(
            SSLContextTools.createContext("TLS", KeyStoreLoader.load(server.getClientKeyStore(), ""), "", null, false),
            null, null, true, true, true, true, null),
            new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", "secret"));
        service.open();
    }

    @After
    public void stopServer() throws Exception {
        service.close();
        server.stop();
    }

    @Test
    public void listsTheDomainsReportsAndAddsANewOneAndACopy() throws Exception {
        service.storeDomain(new DomainDescriptor("sales", ""));
        // The stored report carries a single TopUsers metric, and its name is the one the list
        // must show.
        service.storeReport("sales", new Report("weekly", new Date(), "Week", null, false, new Metrics[] {new TopUsers()}, 0, null));

        final ReportManagerView view = new ReportManagerView();
        ReportManagerPresenter presenter = ReportManagerPresenter.create(new JFrame(),
            new ClipboardContextMenu(new Clipboard("test"), new NoMenu()), view);
        final List<DomainComponent> finished = new ArrayList<DomainComponent>();
        // The listener only records finished components. The check below expects exactly one
        // onComponentFinished call by the time initialize returns, with the list already loaded.
        presenter.initialize(new DomainComponentListener() {
            public void onComponentFinished(DomainComponent component) {
                finished.add(component);
            }

            public void onComponentFailed(DomainComponent component) {
            }

            public void onComponentBusy(DomainComponent component) {
            }
        }, service, new DomainHost(new Browser()), null, service.getDomain("sales"), null, null);

        assertEquals(1, finished.size());
        assertEquals(1, view.getReports().size());
        assertEquals("weekly", view.getReports().get(0).getName());
        assertEquals("shown as getReports answers it", 100, view.getReports().get(0).getCompletenessPercents());

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                view.onNewClicked();
            }
        });
        // The editor is looked for across all windows until a visible JDialog titled Report
        // appears, since it may not be showing yet when onNewClicked returns.
        final JDialog editor = waitFor(new Callable<JDialog>() {
            public JDialog call() {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isVisible() && "Report".equals(((JDialog) window).getTitle())) {
                        return (JDialog) window;
                    }
                }
                return null;
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The name is typed with spaces around it, yet the server later holds plain
                // monthly, so the name is trimmed on the way. The later checks expect list item 1
                // to give exactly one TopUsers metric.
                find(editor, JTextField.class, 0).setText(" monthly ");
                find(editor, JList.class, 0).setSelectedIndex(1);
                find(editor, AbstractButton.class, "OK").doClick();
            }
        });
        // The Callable returns the view only as a non-null signal that the condition holds;
        // waitFor treats null as not yet.
        waitFor(new Callable<Object>() {
            public Object call() {
                return view.getReports().size() == 2 ? view : null;
            }
        });

        // The new report is expected after the existing one, at index 1.
        Report[] stored = service.getReports("sales");
        assertEquals(2, stored.length);
        assertEquals("monthly", stored[1].getName());
        assertEquals(1, stored[1].getMetricses().length);
        assertTrue(stored[1].getMetricses()[0] instanceof TopUsers);
        assertEquals("monthly", view.getReports().get(1).getName());

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Selecting row 0 picks weekly, so the copy is expected as weekly (2) in third
                // place while the original keeps its name.
                find((Container) view.getComponent(), JTable.class, 0).setRowSelectionInterval(0, 0);
                view.onCopyClicked();
            }
        });
        waitFor(new Callable<Object>() {
            public Object call() {
                return view.getReports().size() == 3 ? view : null;
            }
        });
        assertEquals("weekly", service.getReports("sales")[0].getName());
        assertEquals("weekly (2)", service.getReports("sales")[2].getName());
    }

    /**
     * Calls the condition up to 200 times, 50 ms apart, for about ten seconds, and returns its
     * first non-null answer. A condition that stays null ends in an AssertionError.
     */
    private static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            T value = condition.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /**
     * A String key is matched against a component's button text, which casts each candidate to
     * AbstractButton, so it fits only button types. Any other key, such as 0, matches the first
     * component found, so the number is not used as an index. With no match, an AssertionError
     * names the type and key.
     */
    private static <T extends Component> T find(Container container, Class<T> type, Object key) {
        List<T> found = new ArrayList<T>();
        collect(container, type, found);
        for (T component : found) {
            if (key instanceof String ? key.equals(((AbstractButton) component).getText()) : true) {
                return component;
            }
        }
        throw new AssertionError(type + " " + key);
    }

    /**
     * Walks the tree depth first and adds a matching component before its children, so find's
     * first match is the earliest component in that order.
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
     * All methods are empty, so no popup appears while the test runs.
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
