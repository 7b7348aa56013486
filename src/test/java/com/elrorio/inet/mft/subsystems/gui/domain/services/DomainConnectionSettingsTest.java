package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.FtpConfiguration;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.operation.LoadServerConfigurationOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.ServerConfigurationCallback;
import com.elrorio.inet.mft.subsystems.management.RemoteManagementService;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.inet.util.PortRange;
import com.elrorio.util.keystore.KeyStoreLoader;
import com.elrorio.util.net.socket.SslSocketConnectionProtector;
import com.elrorio.util.net.ssl.SSLContextTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.Window;
import java.nio.charset.Charset;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The FTP settings page of a domain against a management server started in the test.
 */
public class DomainConnectionSettingsTest {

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
    public void loadsTheDomainsFtpSettingsAndSavesTheChangedOnes() throws Exception {
        service.setServiceConfiguration("sales", new FtpConfiguration("Hello", "", new PortRange(5000, 5100), 30000L, 20000L,
                null, 4096, false, false, true, true, null, new String[]{"TLSv1.2"}, false, true, true,
                FtpConfiguration.RepresentationType.ASCII, "UTF-8", "UTF-8"));
        final JDialog parent = new JDialog();
        final FtpSettingsView view = new FtpSettingsView();
        final DomainConnectionSettings editor = DomainConnectionSettings.create(parent, view);
        final AccountContext context = loadContext(parent);
        final DomainDescriptor sales = service.getDomain("sales");
        SwingUtilities.invokeAndWait(() -> editor.initialize(service, context, sales));
        assertEquals("Hello", view.getWelcomeMessage());
        assertEquals(Integer.valueOf(5000), view.getMinPort());
        assertEquals(Integer.valueOf(4096), view.getReceiveBufferSize());
        assertEquals("UTF-8", view.getNetworkCharset());

        SwingUtilities.invokeAndWait(() -> {
            view.welcomeMessageField.setText("Welcome");
            view.maxPortField.setText("6000");
            view.sendBufferField.setText("8192");
            view.saveButton.doClick();
        });
        FtpConfiguration saved = waitFor(() -> {
            FtpConfiguration found = (FtpConfiguration) service.getDomain("sales").findConfiguration(FtpConfiguration.class);
            return "Welcome".equals(found.getWelcomeMessage()) ? found : null;
        });
        assertEquals(6000, saved.getPortRange().getMaxPort());
        assertEquals(Integer.valueOf(8192), saved.getSendBufferSize());
        assertEquals(30000L, saved.getCommandConnectionTimeout());
        assertEquals("TLSv1.2", saved.getEnabledProtocols()[0]);
    }

    @Test
    public void savesNoPortRangeWhenThePortsAreLeftBlankAndMarksTheDefaultCharset() throws Exception {
        final JDialog parent = new JDialog();
        final FtpSettingsView view = new FtpSettingsView();
        final DomainConnectionSettings editor = DomainConnectionSettings.create(parent, view);
        final AccountContext context = loadContext(parent);
        final DomainDescriptor sales = service.getDomain("sales");
        final String[] shown = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            editor.initialize(service, context, sales);
            shown[0] = ((JLabel) view.networkCharsetBox.getRenderer().getListCellRendererComponent(new JList<String>(),
                    view.getNetworkCharset(), 0, false, false)).getText();
            view.welcomeMessageField.setText("Plain");
            view.commandTimeoutField.setText("1000");
            view.dataTimeoutField.setText("1000");
            view.minPortField.setText("");
            view.saveButton.doClick();
        });
        FtpConfiguration saved = waitFor(() -> (FtpConfiguration) service.getDomain("sales").findConfiguration(FtpConfiguration.class));
        assertEquals("Plain", saved.getWelcomeMessage());
        assertNull(saved.getPortRange());
        assertEquals(Charset.defaultCharset().name() + "*", shown[0]);
    }

    @Test
    public void refusesAPortRangeWhoseLowestPortIsNotBelowTheHighestOrHasNoHighest() throws Exception {
        final JDialog parent = new JDialog();
        final FtpSettingsView view = new FtpSettingsView();
        final DomainConnectionSettings editor = DomainConnectionSettings.create(parent, view);
        final AccountContext context = loadContext(parent);
        final DomainDescriptor sales = service.getDomain("sales");
        SwingUtilities.invokeAndWait(() -> {
            editor.initialize(service, context, sales);
            view.commandTimeoutField.setText("1000");
            view.dataTimeoutField.setText("1000");
            view.minPortField.setText("6000");
        });
        for (final String highest : new String[]{"5000", ""}) {
            SwingUtilities.invokeAndWait(() -> view.maxPortField.setText(highest));
            SwingUtilities.invokeLater(() -> view.saveButton.doClick());
            Window message = waitFor(() -> {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing() && window instanceof JDialog && "FTP".equals(((JDialog) window).getTitle())) {
                        return window;
                    }
                }
                return null;
            });
            SwingUtilities.invokeAndWait(message::dispose);
        }
        Thread.sleep(500);
        assertNull(service.getDomain("sales").findConfiguration(FtpConfiguration.class));
    }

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
