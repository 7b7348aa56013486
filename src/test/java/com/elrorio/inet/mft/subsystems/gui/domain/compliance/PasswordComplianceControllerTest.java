package com.elrorio.inet.mft.subsystems.gui.domain.compliance;

import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.PasswordServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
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

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The password rules screen against a management server started in the test.
 */
public class PasswordComplianceControllerTest {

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
        service.addService("sales", new PasswordServiceDescriptor(8, 90, 7, 3, true, false, true, false, false, true));
    }

    @After
    public void stopServer() throws Exception {
        service.close();
        server.stop();
    }

    @Test
    public void showsTheDomainsRulesAndSavesChangedOnes() throws Exception {
        final JDialog parent = new JDialog();
        final ComplianceStore store = new ComplianceStore();
        final PasswordComplianceController controller = PasswordComplianceController.create(parent, store);
        final DomainDescriptor sales = service.getDomain("sales");
        SwingUtilities.invokeAndWait(() -> {
            parent.setVisible(true);
            controller.initialize(new DomainComponentListener() {
                public void onComponentFinished(DomainComponent component) {
                }

                public void onComponentFailed(DomainComponent component) {
                }

                public void onComponentBusy(DomainComponent component) {
                }
            }, service, null, null, sales, null, null);
        });
        assertEquals(8, store.getMinPasswordLength());
        assertTrue(store.isUppercaseRequired());
        assertFalse(store.isLowercaseRequired());

        SwingUtilities.invokeAndWait(() -> {
            store.minPasswordLength.setValue(12);
            store.lowercaseRequired.setSelected(true);
            store.applyButton.doClick();
        });
        PasswordServiceDescriptor saved = null;
        for (int i = 0; i < 300 && (saved == null || saved.getMinPasswordLength() != 12); i++) {
            Thread.sleep(100);
            saved = (PasswordServiceDescriptor) service.getDomain("sales").findServiceDescriptor(PasswordServiceDescriptor.class);
        }
        assertEquals(12, saved.getMinPasswordLength());
        assertTrue(saved.isLowercaseRequired());
        assertEquals(90, saved.getMaxPasswordAge());

        SwingUtilities.invokeAndWait(() -> {
            store.minPasswordLength.setValue(4);
            store.revertButton.doClick();
        });
        assertEquals(12, store.getMinPasswordLength());
    }
}
