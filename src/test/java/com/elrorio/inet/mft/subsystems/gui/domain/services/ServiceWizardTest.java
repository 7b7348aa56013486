/*
 * Tests the add-service wizard against a management server started for each test. One test opens
 * the wizard from the services list and adds an FTP service, then polls until both the server and
 * the list show it. It then deletes the service and polls until both are empty again. The other
 * test starts the wizard directly with an HTTP service already in its list of existing services,
 * and checks that adding a second one brings up a message and stores nothing. Dialogs are found
 * through their owner or by title, and components by a depth-first walk of the content pane.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.FtpServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.HttpServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DelimitedBuffer;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.operation.LoadServerConfigurationOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.ServerConfigurationCallback;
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

import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The add-service wizard against a management server started in the test.
 */
public class ServiceWizardTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ManagementServer server;
    private RemoteManagementService service;
    /**
     * The handler can be called on a different thread from the test thread that reads this list,
     * so the list is synchronized.
     */
    private final List<ServiceDescriptor> added = Collections.synchronizedList(new ArrayList<ServiceDescriptor>());
    /**
     * Records each descriptor the wizard reports as added and ignores cancel; only wizards started
     * through startWizard get this handler.
     */
    private final ServiceEventHandler handler = new ServiceEventHandler() {
        public void onSuccess(ServiceWizard wizard, ServiceDescriptor descriptor) {
            added.add(descriptor);
        }

        public void onCancel(ServiceWizard wizard) {
        }
    };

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
        service.storeDomain(new DomainDescriptor("sales", ""));
    }

    @After
    public void stopServer() throws Exception {
        service.close();
        server.stop();
    }

    @Test
    public void addsAnFtpServiceFromTheServicesListAndDeletesIt() throws Exception {
        JDialog parent = new JDialog();
        AccountContext context = loadContext(parent);
        ServicesListStore list = new ServicesListStore();
        AtomicReference<JDialog> wizard = new AtomicReference<>();
        DomainDescriptor sales = service.getDomain("sales");
        SwingUtilities.invokeAndWait(() -> {
            ServiceSelectionPresenter presenter = ServiceSelectionPresenter.create(parent, null, list);
            presenter.load(service, context, sales, new SelectionLists(new DelimitedBuffer(10)), null);
            // Add opens the wizard as a window owned by parent, and showingDialog looks for it in
            // the same event, so the wizard must already be showing when doClick returns.
            list.addButton.doClick();
            wizard.set(showingDialog(parent));
        });
        SwingUtilities.invokeAndWait(() -> pressAdd(wizard.get(), "FTP"));
        // Both the server's domain and the list are polled, since either may lag behind the click.
        waitFor(() -> service.getDomain("sales").findServiceDescriptor(FtpServiceDescriptor.class));
        waitFor(() -> list.list.getModel().getSize() == 1 ? list : null);
        // By this point the wizard is expected to have closed after the successful add.
        assertTrue(!wizard.get().isVisible());

        SwingUtilities.invokeAndWait(() -> {
            list.list.setSelectedIndex(0);
            list.deleteButton.doClick();
        });
        // Deletion is checked the same way: first the server's service count, then the list.
        waitFor(() -> service.getDomain("sales").getServiceDescriptors().length == 0 ? list : null);
        waitFor(() -> list.list.getModel().getSize() == 0 ? list : null);
    }

    @Test
    public void refusesASecondHttpService() throws Exception {
        // The existing HTTP service is only in the list passed to the wizard and not on the
        // server, so the refusal has to come from that list; the server still has no services
        // afterwards.
        List<ServiceDescriptor> existing = new ArrayList<ServiceDescriptor>();
        existing.add(new HttpServiceDescriptor());
        JDialog dialog = startWizard(existing);
        // invokeLater keeps the test thread free to find and close the message that the click
        // brings up.
        SwingUtilities.invokeLater(() -> pressAdd(dialog, "HTTP"));
        Window message = waitFor(() -> {
            for (Window window : Window.getWindows()) {
                // The wizard itself is excluded, so only another dialog with this title counts.
                if (window.isShowing() && window instanceof JDialog && "Add service".equals(((JDialog) window).getTitle())
                        && window != dialog) {
                    return window;
                }
            }
            return null;
        });
        SwingUtilities.invokeAndWait(message::dispose);
        // The pause gives any save time to reach the server before the checks that nothing was
        // stored and the handler saw no success.
        Thread.sleep(500);
        assertEquals(0, service.getDomain("sales").getServiceDescriptors().length);
        assertTrue(added.isEmpty());
    }

    private JDialog startWizard(List<ServiceDescriptor> existing) throws Exception {
        JDialog parent = new JDialog();
        AccountContext context = loadContext(parent);
        AtomicReference<JDialog> dialog = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            ServiceWizard wizard = ServiceWizard.create(parent, null);
            wizard.start(handler, service, context, "sales", new SelectionLists(new DelimitedBuffer(10)), existing);
            dialog.set(showingDialog(parent));
        });
        return dialog.get();
    }

    /**
     * Returns the first showing window owned by parent, cast to JDialog, or null when none is
     * showing.
     */
    private static JDialog showingDialog(JDialog parent) {
        for (Window window : parent.getOwnedWindows()) {
            if (window.isShowing()) {
                return (JDialog) window;
            }
        }
        return null;
    }

    /**
     * Takes the first combo box in depth-first order as the type list, selects the type by its
     * item value and clicks every showing button labelled "Add".
     */
    private static void pressAdd(JDialog dialog, String type) {
        JComboBox<?> types = find(dialog.getContentPane(), JComboBox.class).get(0);
        types.setSelectedItem(type);
        for (JButton button : find(dialog.getContentPane(), JButton.class)) {
            if (button.isShowing() && "Add".equals(button.getText())) {
                button.doClick();
            }
        }
    }

    /**
     * Collects every match depth-first, each container before its children, so the result follows
     * the order of the component tree.
     */
    private static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (java.awt.Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(find((Container) component, type));
            }
        }
        return found;
    }

    /**
     * Starts the load on the event dispatch thread and waits on the test thread for onSuccess to
     * fill the reference; onFailure leaves it null, so a failed load ends in the timeout.
     */
    private AccountContext loadContext(JDialog parent) throws Exception {
        final AtomicReference<AccountContext> context = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> LoadServerConfigurationOperation.create(parent).execute(new ServerConfigurationCallback() {
            public void onSuccess(LoadServerConfigurationOperation task, AccountContext accountContext) {
                context.set(accountContext);
            }

            public void onFailure(LoadServerConfigurationOperation task) {
            }
        }, service));
        return waitFor(context::get);
    }

    /**
     * Polls up to 300 times with 100 ms sleeps, about 30 seconds, and returns the first non-null
     * result.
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
