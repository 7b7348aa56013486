/*
 * Checks that the drop zones tab lists a domain's zones as the server keeps them. The test stores
 * three zones, two of them named "orders", and then initializes the domain component on the test
 * thread itself. initialize must report completion once and fill the view before it returns. The
 * view must then hold two zones: "invoices" first, followed by the later "orders" zone with its
 * "/orders" directory. A no-op clipboard menu satisfies the context-menu dependency.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import com.elrorio.inet.mft.DropZoneDescriptor;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.subsystems.management.RemoteManagementService;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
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
import java.awt.datatransfer.Clipboard;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JFrame;

import static org.junit.Assert.assertEquals;

/**
 * The domain window's drop zones tab lists the zones the server keeps for the domain.
 */
public class DropZonesDomainTest {

    /**
     * Server HOME, created fresh and deleted by JUnit for each test.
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
    public void listsTheDomainsDropZonesByName() throws Exception {
        service.storeDomain(new DomainDescriptor("sales", ""));
        // The first and third zones share the name "orders"; the asserts expect only the later
        // one, with directory "/orders", to be listed.
        service.storeDropZone("sales", new DropZoneDescriptor("orders", "bob", "/in", true, false, null, "admin"));
        service.storeDropZone("sales", new DropZoneDescriptor("invoices", "ann", "/bills", false, true, null, null));
        service.storeDropZone("sales", new DropZoneDescriptor("orders", "bob", "/orders", true, false, null, "admin"));

        DropZoneStore store = new DropZoneStore();
        DropZonesDomain domain = DropZonesDomain.create(new JFrame(),
                new ClipboardContextMenu(new Clipboard("test"), new NoMenu()), store);
        // Collects every component reported as finished so the test can count completion
        // callbacks.
        List<DomainComponent> finished = new ArrayList<DomainComponent>();
        // Called on the test thread rather than the event thread, and the asserts follow directly,
        // so the list must be ready when this call returns.
        domain.initialize(new DomainComponentListener() {
            public void onComponentFinished(DomainComponent component) {
                finished.add(component);
            }

            public void onComponentFailed(DomainComponent component) {
            }

            public void onComponentBusy(DomainComponent component) {
            }
        }, service, null, null, service.getDomain("sales"), null, null);

        // Exactly one completion callback is expected for one initialize.
        assertEquals(1, finished.size());
        List<DropZoneDescriptor> listed = store.getView().getDropZones();
        assertEquals(2, listed.size());
        // "invoices" comes first even though it was stored after the first "orders" zone.
        assertEquals("invoices", listed.get(0).getZoneName());
        assertEquals("orders", listed.get(1).getZoneName());
        assertEquals("/orders", listed.get(1).getVirtualZoneDirectory());
    }

    /**
     * Every method is empty, so the context menu never shows anything and its enable flags are
     * ignored.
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
