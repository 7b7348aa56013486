/*
 * Drives the manager client's drop-zone calls against a management server whose domain holds one
 * account rooted at a temporary home directory. A single test walks the life cycle in order:
 * store, including a re-store under an existing name, then look up, list, URL, purge, delete, and
 * a purge after the delete. Each test starts a fresh server and client and stops both afterwards.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.DropZoneDescriptor;
import com.elrorio.inet.mft.management.client.api.ManagerException;
import com.elrorio.inet.mft.management.client.api.ManagerSubsystem;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.ServerRule;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.inet.vfs.AccessPermissions;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.inet.vfs.VirtualLocalFileDescriptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Properties;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class Subsystems3Test {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ManagementServer server;
    private ManagerSubsystem manager;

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
        manager = new ManagerSubsystem(new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", "secret"),
            server.getClientKeyStore(), new File(folder.getRoot(), "ssl.properties"));
        manager.connect();
        manager.addDomain(new DomainDescriptor("sales", "Sales partners"));
    }

    @After
    public void stopServer() throws Exception {
        manager.disconnect();
        server.stop();
    }

    @Test
    public void dropZonesAreAddedListedPurgedAndDeleted() throws Exception {
        // The home holds a nested file inside the zone's directory and one file beside it, so the
        // purge can be checked for both depth and scope.
        File home = folder.newFolder("bob");
        File inbox = new File(home, "in/2024");
        assertTrue(inbox.mkdirs());
        assertTrue(new File(inbox, "a.txt").createNewFile());
        assertTrue(new File(home, "keep.txt").createNewFile());
        // putAccount places the account straight into the server's domain. Its only mapping
        // exposes the home directory as the virtual root, so the zone directory in lands on
        // home/in.
        ServerRule.putAccount(server, "sales", new Account("Bob", "bob", "pw".toCharArray(), new VirtualFileDescriptor[]{
            new VirtualLocalFileDescriptor("/", new AccessPermissions(), home.getPath(), false)}, null));
        // Three stores under two names: the second inbox replaces the first, so the lookup returns
        // directory in and the list holds two zones.
        manager.storeDropZone("sales", new DropZoneDescriptor("inbox", "bob", "/tmp", false, false, "admin", "blue"));
        manager.storeDropZone("sales", new DropZoneDescriptor("inbox", "bob", "in", true, false, "admin", "blue"));
        manager.storeDropZone("sales", new DropZoneDescriptor("outbox", "bob", "out", true, false, "admin", "blue"));

        assertEquals("in", manager.findDropZoneDescriptor("sales", "inbox").getVirtualZoneDirectory());
        assertEquals(2, manager.getDropZones("sales").length);
        // Here the URL is /dropzone/ followed by the domain and zone names.
        assertEquals("/dropzone/sales/inbox", manager.getDropZoneUrl("sales", "inbox"));

        manager.purgeDropZone("sales", "inbox");
        // An empty listing means the nested subdirectory went too, not only top-level files, while
        // the file outside the zone is kept.
        assertArrayEquals(new String[0], new File(home, "in").list());
        assertTrue(new File(home, "keep.txt").exists());

        manager.deleteDropZone("sales", "inbox");
        assertEquals("outbox", manager.getDropZones("sales")[0].getZoneName());
        assertEquals(1, manager.getDropZones("sales").length);
        // Once deleted the zone is unknown, and purging it must raise ManagerException.
        try {
            manager.purgeDropZone("sales", "inbox");
            fail("a deleted zone was purged");
        } catch (ManagerException expected) {
        }
    }
}
