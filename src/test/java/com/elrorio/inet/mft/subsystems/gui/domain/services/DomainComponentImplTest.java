/*
 * Checks that a domain's services page loads its parts from a management server started in the
 * test, and that the HTTP settings part saves what is typed into it. Before the page is built, the
 * domain gets one FTP service and the account context is loaded through
 * LoadServerConfigurationOperation, since initialize needs both. The page reports completion
 * through its listener. The test then fills the HTTP view's fields on the event dispatch thread,
 * presses Save and polls the server until an HttpConfiguration is stored.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.FtpServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.HttpConfiguration;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DelimitedBuffer;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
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

import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;

/**
 * The services page of a domain's window against a management server started in the test.
 */
public class DomainComponentImplTest {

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
        service.storeDomain(new DomainDescriptor("sales", ""));
    }

    @After
    public void stopServer() throws Exception {
        service.close();
        server.stop();
    }

    @Test
    public void loadsTheServicesPageAndSavesTheHttpSettings() throws Exception {
        // One service is added before the page loads, so the services list is expected to show
        // exactly one entry.
        service.addService("sales", new FtpServiceDescriptor());
        final JDialog parent = new JDialog();
        final ServicesListStore services = new ServicesListStore();
        final HttpConfigurationView http = new HttpConfigurationView(null);
        // Each part of the page gets the same parent and its own view; only the services list
        // store and the HTTP view are kept, so the test can inspect and drive them.
        final DomainComponentImpl page = new DomainComponentImpl(ServiceSelectionPresenter.create(parent, null, services),
            DomainConnectionSettings.create(parent, new FtpSettingsView()),
            SftpConfigurationPresenter.create(parent, new ConfigurationView()),
            ServiceOptionsPresenter.create(parent, new ServicesCacheStore()),
            HttpConfigurationPresenter.create(parent, null, http),
            WebDavConfigurationEditor.create(parent, new WebDavConfigurationView(null)));
        final AccountContext context = loadContext(parent);
        final DomainDescriptor sales = service.getDomain("sales");
        final AtomicReference<DomainComponent> finished = new AtomicReference<>();
        // initialize runs on the event dispatch thread, and the listener records which component
        // reported finishing.
        SwingUtilities.invokeAndWait(() -> page.initialize(new DomainComponentListener() {
            public void onComponentFinished(DomainComponent component) {
                finished.set(component);
            }

            public void onComponentFailed(DomainComponent component) {
            }

            public void onComponentBusy(DomainComponent component) {
            }
        }, service, null, context, sales, new DomainStatistics("sales"), new SelectionLists(new DelimitedBuffer(10))));
        // This is checked straight after invokeAndWait with no polling, so it expects
        // onComponentFinished to have been called before initialize's event finished running.
        assertEquals(page, finished.get());
        assertEquals(1, services.list.getModel().getSize());

        SwingUtilities.invokeAndWait(() -> {
            http.redirectionUrlField.setText("https://files.example/");
            http.connectionTimeoutField.setText("30000");
            http.autoLogoutTimeoutField.setText("600000");
            http.showSearchBox.setSelected(true);
            http.saveButton.doClick();
        });
        // Returns on the first HttpConfiguration found at all, so it relies on the domain having
        // none before the save.
        HttpConfiguration saved = waitFor(() ->
            (HttpConfiguration) service.getDomain("sales").findConfiguration(HttpConfiguration.class));
        assertEquals("https://files.example/", saved.getRedirectionUrl());
        assertEquals(600000L, saved.getAutoLogoutTimeout());
        assertEquals(true, saved.getShowSearch());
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
