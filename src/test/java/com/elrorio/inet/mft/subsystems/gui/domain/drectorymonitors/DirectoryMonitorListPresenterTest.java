/*
 * Drives a domain's directory monitor list against a management server started in a temporary
 * folder. Two monitors are stored on the server before the presenter is initialized on the event
 * thread. Because the list fills asynchronously, the test polls the view's model until it holds
 * both monitors, and it checks that the shared SelectionLists received both names too. It then
 * deletes the selected "inbox" entry and checks that the server keeps only "outbox". Finally it
 * adds a monitor through the view's fields and waits for both the view and the server to hold two.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.drectorymonitors;

import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.monitor.DirectoryMonitor;
import com.elrorio.inet.mft.subsystems.gui.DelimitedBuffer;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.management.RemoteManagementService;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.util.keystore.KeyStoreLoader;
import com.elrorio.util.net.socket.SslSocketConnectionProtector;
import com.elrorio.util.net.ssl.SSLContextTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;

/**
 * The directory monitor list of a domain against a management server started in the test.
 */
public class DirectoryMonitorListPresenterTest {

    /**
     * Server HOME, and also the parent of the monitored directories created below; JUnit deletes
     * it after the test.
     */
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
        // Port "0" is passed for both listeners; the client reads the port in use back with
        // getPort.
        server = new ManagementServer(settings);
        server.start();
        service = new RemoteManagementService(new SslSocketConnectionProtector(
            SSLContextTools.createContext("TLS", KeyStoreLoader.load(server.getClientKeyStore(), ""), "", null, false),
            null, null, true, true, true, true, null),
            new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", "secret"));
        service.open();
        service.storeDomain(new DomainDescriptor("sales", ""));
    }

    /**
     * Closes the client before stopping the server.
     */
    @After
    public void stopServer() throws Exception {
        service.close();
        server.stop();
    }

    @Test
    public void listsTheDomainsMonitorsDeletesTheSelectedOneAndAddsOne() throws Exception {
        // Each monitor watches a real directory created under the temporary folder.
        service.storeMonitor("sales", new DirectoryMonitor("inbox", folder.newFolder("in").getPath(), "admin", 60));
        service.storeMonitor("sales", new DirectoryMonitor("outbox", folder.newFolder("out").getPath(), "admin", 60));
        final JDialog parent = new JDialog();
        final DirectoryMonitorStore store = new DirectoryMonitorStore();
        // The second argument is passed as null in this test.
        final DirectoryMonitorListPresenter presenter = DirectoryMonitorListPresenter.create(parent, null, store);
        // Shared with the presenter; the test later reads monitor names from it.
        final SelectionLists lists = new SelectionLists(new DelimitedBuffer(10));
        final DomainDescriptor sales = service.getDomain("sales");
        // initialize returns before the list is necessarily filled, which is why the next step
        // polls the model.
        SwingUtilities.invokeAndWait(() -> presenter.initialize(new DomainComponentListener() {
            public void onComponentFinished(DomainComponent component) {
            }

            public void onComponentFailed(DomainComponent component) {
            }

            public void onComponentBusy(DomainComponent component) {
            }
        }, service, null, null, sales, null, lists));
        // Waits until the view's model shows both stored monitors.
        waitFor(() -> store.getView().model.size() == 2 ? true : null);
        assertEquals(2, lists.getMonitorNames().size());

        // Selecting "inbox" before clicking delete in one event-thread task decides which monitor
        // is removed.
        SwingUtilities.invokeAndWait(() -> {
            store.getView().list.setSelectedValue("inbox", false);
            store.getView().deleteButton.doClick();
        });
        // Once the model drops to one entry, the server must hold only "outbox".
        waitFor(() -> store.getView().model.size() == 1 ? true : null);
        assertEquals("outbox", service.getMonitors("sales")[0].getName());

        // The directory is created before the add so the new monitor points at an existing path.
        final String drop = folder.newFolder("drop").getPath();
        SwingUtilities.invokeAndWait(() -> {
            store.getView().nameField.setText("drop");
            store.getView().directoryField.setText(drop);
            store.getView().addButton.doClick();
        });
        // Waits until the model is back to two entries, then checks that the server also holds
        // two.
        waitFor(() -> store.getView().model.size() == 2 ? true : null);
        assertEquals(2, service.getMonitors("sales").length);
    }

    /**
     * Calls the condition up to 300 times, 100 ms apart, and returns the first non-null result; it
     * throws AssertionError after about 30 seconds.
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
