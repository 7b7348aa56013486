/*
 * Checks the password rules screen end to end against a management server started in a temporary
 * folder and reached over TLS with the server's own client key store. The domain "sales" is seeded
 * with one password service. The controller is initialized on the Swing event thread and must fill
 * the store from that domain before initialize returns. The test then raises the minimum length to
 * 12, clicks apply, and polls the server until the stored descriptor shows 12. The last asserts
 * check that untouched values survive and that apply replaces the service instead of adding a
 * second one.
 */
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The password rules screen shows a domain's rules and replaces them on the server with the edited ones.
 */
public class PasswordComplianceControllerTest {

    /**
     * The temporary folder becomes the server's HOME, so each run starts from empty server state
     * and the folder is removed afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsTheDomainsRulesAndSavesChangedOnes() throws Exception {
        Properties settings = new Properties();
        settings.setProperty(ManagementServer.HOME, folder.getRoot().getPath());
        // Port "0" is passed for both listeners; the client below never assumes a fixed port and
        // reads the one in use back with server.getPort().
        settings.setProperty(ManagementServer.PORT, "0");
        settings.setProperty(ManagementServer.WEB_PORT, "0");
        settings.setProperty(ManagementServer.ADMIN_USERNAME, "admin");
        settings.setProperty(ManagementServer.ADMIN_PASSWORD, "secret");
        ManagementServer server = new ManagementServer(settings);
        server.start();
        // Client side of the connection: a TLS context built from the key store the running server
        // hands out, plus the admin credentials set above and a 10000 ms value in the manager
        // configuration.
        RemoteManagementService service = new RemoteManagementService(new SslSocketConnectionProtector(
            SSLContextTools.createContext("TLS", KeyStoreLoader.load(server.getClientKeyStore(), ""), "", null, false),
            null, null, true, true, true, true, null),
            new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", "secret"));
        // The service must be opened before any domain call; it is closed in the finally block
        // before the server stops.
        service.open();
        try {
            service.storeDomain(new DomainDescriptor("sales", ""));
            // The asserts below read 8 back as the minimum length and 90 as the maximum age, and
            // expect uppercase letters to be required.
            service.addService("sales", new PasswordServiceDescriptor(8, 90, 7, 3, true, false, true, false, false, true));
            JDialog parent = new JDialog();
            ComplianceStore store = new ComplianceStore();
            PasswordComplianceController controller = PasswordComplianceController.create(parent, store);
            DomainDescriptor sales = service.getDomain("sales");
            // invokeAndWait runs initialize on the event thread and blocks the test until it
            // returns; the listener ignores every callback and the null arguments are not used
            // here.
            SwingUtilities.invokeAndWait(() -> controller.initialize(new DomainComponentListener() {
                public void onComponentFinished(DomainComponent component) {
                }

                public void onComponentFailed(DomainComponent component) {
                }

                public void onComponentBusy(DomainComponent component) {
                }
            }, service, null, null, sales, null, null));
            // These run straight after initialize, so they pass only if the store was filled
            // synchronously.
            assertEquals(8, store.getMinPasswordLength());
            assertTrue(store.isUppercaseRequired());

            // The edit and the click happen in one event-thread task, so apply sees the new value
            // of 12.
            SwingUtilities.invokeAndWait(() -> {
                store.minPasswordLength.setValue(12);
                store.applyButton.doClick();
            });
            PasswordServiceDescriptor saved = null;
            // Polls up to 300 times, 100 ms apart (about 30 seconds), re-reading the domain until
            // the saved minimum length is 12; if it never is, the asserts below fail.
            for (int i = 0; i < 300 && (saved == null || saved.getMinPasswordLength() != 12); i++) {
                Thread.sleep(100);
                saved = (PasswordServiceDescriptor) service.getDomain("sales").findServiceDescriptor(PasswordServiceDescriptor.class);
            }
            assertEquals(12, saved.getMinPasswordLength());
            // The maximum age was not edited and must still be the seeded 90.
            assertEquals(90, saved.getMaxPasswordAge());
            // Exactly one password service must remain, which shows apply replaced the seeded one.
            assertEquals(1, service.getDomain("sales").findServiceDescriptors(PasswordServiceDescriptor.class).size());
        } finally {
            service.close();
            server.stop();
        }
    }
}
