/*
 * Tests the syslog tab against a real ManagementServer, which runs in a temporary folder and is
 * reached by a RemoteManagementService over TLS. The server and client are opened before each test
 * and closed after it. The test stores a domain and opens a view through the presenter. It then
 * edits fields and presses Save on the Swing event thread, and polls the server until the stored
 * syslog descriptor shows the change. Fresh views then check that the saved values load back, that
 * a second save replaces the one descriptor, and that disabling removes it.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.audit.syslog.SyslogFacility;
import com.elrorio.inet.mft.subsystems.audit.syslog.SyslogServiceDescriptor;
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
import java.awt.datatransfer.Clipboard;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The domain window's syslog tab loads the domain's syslog service and saves it back, replacing the one it loaded.
 */
public class SyslogSettingsPresenterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ManagementServer server;
    private RemoteManagementService service;
    /**
     * One menu is shared by every view the test opens. It works on its own Clipboard object rather
     * than the system clipboard, and NoMenu keeps any popup from showing.
     */
    private final ClipboardContextMenu menu = new ClipboardContextMenu(new Clipboard("test"), new NoMenu());

    @Before
    public void startServer() throws Exception {
        Properties settings = new Properties();
        settings.setProperty(ManagementServer.HOME, folder.getRoot().getPath());
        // Port settings of zero leave the choice of port to the server, so the client below reads
        // the real port back through server.getPort().
        settings.setProperty(ManagementServer.PORT, "0");
        settings.setProperty(ManagementServer.WEB_PORT, "0");
        settings.setProperty(ManagementServer.ADMIN_USERNAME, "admin");
        settings.setProperty(ManagementServer.ADMIN_PASSWORD, "secret");
        server = new ManagementServer(settings);
        server.start();
        // The client's TLS context is built from the running server's own client key store, so the
        // test needs no certificates of its own.
        service = new RemoteManagementService(new SslSocketConnectionProtector(
            SSLContextTools.createContext("TLS", KeyStoreLoader.load(server.getClientKeyStore(), ""), "", null, false),
            null, null, true, true, true, true, null),
            new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", "secret"));
        service.open();
    }

    @After
    public void stopServer() throws Exception {
        // The client is closed first, while the server it is connected to is still running.
        service.close();
        server.stop();
    }

    @Test
    public void savesTheSyslogServiceAndLoadsItBackToReplaceIt() throws Exception {
        // The new domain has no syslog service yet, so the first view is expected to show it
        // disabled, on port 514.
        service.storeDomain(new DomainDescriptor("sales", ""));

        final SyslogSettingsView view = open();
        assertFalse(view.isEnabled());
        assertEquals(514, view.getPort());
        // The setters and the Save click run on the event thread, and invokeAndWait returns only
        // after they have run. The stored result is then polled for rather than read at once.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                view.setEnabled(true);
                view.setHost("loghost");
                view.setPort(1514);
                view.setFacility(SyslogFacility.Local3);
                view.setProcessName("mft");
                save(view);
            }
        });
        SyslogServiceDescriptor saved = awaitSyslog("loghost");
        assertEquals(1514, saved.getPort());
        // Local3 is checked here through the numeric facility code the descriptor keeps, so the
        // mapping from enum to code is tested as well.
        assertEquals(19, saved.getFacilityCode());
        assertEquals("mft", saved.getProcessName());

        // A new view and presenter fetch the domain again, so these values must come from the
        // server and not from the first view.
        final SyslogSettingsView reopened = open();
        assertTrue(reopened.isEnabled());
        assertEquals("loghost", reopened.getHost());
        assertEquals(SyslogFacility.Local3, reopened.getFacility());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                reopened.setHost("loghost2");
                save(reopened);
            }
        });
        awaitSyslog("loghost2");
        // Exactly one syslog descriptor after the second save shows that saving replaced the
        // loaded service instead of adding another.
        assertEquals(1, service.getDomain("sales").findServiceDescriptors(SyslogServiceDescriptor.class).size());

        // disabling needs no host
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                reopened.setEnabled(false);
                reopened.setHost("");
                save(reopened);
            }
        });
        // invokeLater does not block, so this loop polls up to 200 times, 50 ms apart, for about
        // ten seconds. It stops early once no syslog descriptor is found, and the assertion below
        // fails if one is still there.
        for (int i = 0; i < 200 && service.getDomain("sales").findServiceDescriptor(SyslogServiceDescriptor.class) != null; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, service.getDomain("sales").findServiceDescriptors(SyslogServiceDescriptor.class).size());
    }

    /**
     * Each call builds a fresh view and presenter in a new JFrame and attaches them to the domain
     * as it is fetched now. The assertions right after open expect the view to be filled already
     * when attach returns.
     */
    private SyslogSettingsView open() throws Exception {
        SyslogSettingsView view = new SyslogSettingsView(menu);
        SyslogSettingsPresenter.create(new JFrame(), view).attach(service, service.getDomain("sales"));
        return view;
    }

    /**
     * Polls for up to about ten seconds (200 tries, 50 ms apart) until the domain's syslog
     * descriptor has the given host. Matching on the host waits for the newest save rather than an
     * older descriptor, and on timeout an AssertionError names the host.
     */
    private SyslogServiceDescriptor awaitSyslog(String host) throws Exception {
        for (int i = 0; i < 200; i++) {
            SyslogServiceDescriptor descriptor = (SyslogServiceDescriptor) service.getDomain("sales")
                .findServiceDescriptor(SyslogServiceDescriptor.class);
            if (descriptor != null && descriptor.getHost().equals(host)) {
                return descriptor;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not saved: " + host);
    }

    /**
     * Presses Save by walking the children of the view's second child container. Every child there
     * is cast to AbstractButton, so a non-button in that panel would throw ClassCastException.
     */
    private static void save(SyslogSettingsView view) {
        for (Component component : ((Container) ((Container) view.getComponent()).getComponent(1)).getComponents()) {
            if ("Save".equals(((AbstractButton) component).getText())) {
                ((AbstractButton) component).doClick();
            }
        }
    }

    /**
     * Every method is empty, so the context menu never shows anything during the test.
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
