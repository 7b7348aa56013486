package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.DirectoryMonitorServiceConfiguration;
import com.elrorio.inet.mft.MonitorAddedEvent;
import com.elrorio.inet.mft.MonitorRunRequest;
import com.elrorio.inet.mft.management.client.api.ManagerException;
import com.elrorio.inet.mft.management.client.api.ManagerSubsystem;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.monitor.DirectoryMonitor;
import com.elrorio.inet.mft.monitor.DirectoryMonitorFileAddedEvent;
import com.elrorio.inet.mft.standin.ServerCore;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.util.DefaultEventBus;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class DirectoryMonitorServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void monitorIsAddedListedPicksUpADroppedFileAndIsDeleted() throws Exception {
        Properties settings = new Properties();
        // Both ports are set to "0", and the manager later connects on whatever getPort reports
        // after start.
        settings.setProperty(ManagementServer.HOME, folder.getRoot().getPath());
        settings.setProperty(ManagementServer.PORT, "0");
        settings.setProperty(ManagementServer.WEB_PORT, "0");
        settings.setProperty(ManagementServer.ADMIN_USERNAME, "admin");
        settings.setProperty(ManagementServer.ADMIN_PASSWORD, "secret");
        ManagementServer server = new ManagementServer(settings);
        server.start();
        ManagerSubsystem manager = new ManagerSubsystem(new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L,
            "admin", "secret"), server.getClientKeyStore(), new File(folder.getRoot(), "ssl.properties"));
        try {
            manager.connect();
            manager.addDomain(new DomainDescriptor("sales", "Sales partners"));
            File inbox = folder.newFolder("inbox");
            // The monitor's owner, "bob", is what the listing must report back.
            manager.addDirectoryMonitor("sales", new DirectoryMonitor("incoming", inbox.getPath(), "bob", 1));
            assertEquals("bob", manager.getDirectoryMonitors("sales")[0].getOwner());

            assertTrue(new File(inbox, "order.csv").createNewFile());
            // The registry path is built under the server home: domains, then the domain name,
            // then monitors, then the monitor name.
            File registry = new File(folder.getRoot(), "domains/sales/monitors/incoming.registry");
            // Polls every 100 ms for up to 10 s until the registry exists and names order.csv,
            // because the monitor picks the file up on its own schedule.
            long end = System.currentTimeMillis() + 10000;
            while (!(registry.exists() && registered(registry, "order.csv")) && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            assertTrue(registered(registry, "order.csv"));

            manager.deleteDirectoryMonitor("sales", "incoming");
            assertEquals(0, manager.getDirectoryMonitors("sales").length);
            // Deleting the monitor also removes its registry file.
            assertFalse(registry.exists());
            try {
                // A second delete of the same name must be refused with a ManagerException.
                manager.deleteDirectoryMonitor("sales", "incoming");
                fail("a deleted monitor was deleted again");
            } catch (ManagerException expected) {
            }
        } finally {
            // Runs even when an assertion fails, so the connection is closed and the server
            // stopped in every case.
            manager.disconnect();
            server.stop();
        }
    }

    @Test
    public void eachNewFileIsAnnouncedOnceAndUnknownMonitorsAreNotRun() throws Exception {
        ServerCore core = new ServerCore();
        EventBus bus = new DefaultEventBus();
        DirectoryMonitorService service = startWithTwoThreads(core, bus);
        final List<String> picked = new ArrayList<String>();
        core.getEventBus("sales").subscribe(new Object() {
            public void handle(DirectoryMonitorFileAddedEvent event) {
                picked.add(event.getMonitorName() + ":" + new File(event.getFile()).getName());
            }
        }, DirectoryMonitorFileAddedEvent.class);
        File inbox = folder.newFolder("inbox");
        assertTrue(new File(inbox, "a.txt").createNewFile());
        bus.dispatch(new MonitorAddedEvent("sales", new DirectoryMonitor("incoming", inbox.getPath(), "bob", 3600)));

        // Two runs in a row with no new file between them: the second run must announce nothing,
        // because a.txt was already announced.
        core.domainFor("sales").handle(new MonitorRunRequest("incoming"));
        core.domainFor("sales").handle(new MonitorRunRequest("incoming"));
        assertTrue(new File(inbox, "b.txt").createNewFile());
        core.domainFor("sales").handle(new MonitorRunRequest("incoming"));
        // The check follows the last handle call at once, so each announcement has been delivered
        // by the time its request returns. For the third run, b.txt is the only new file.
        assertEquals("[incoming:a.txt, incoming:b.txt]", picked.toString());
        try {
            // A run request for a monitor the domain was never given fails with an EventException.
            core.domainFor("sales").handle(new MonitorRunRequest("outgoing"));
            fail("an unknown monitor ran");
        } catch (EventException expected) {
        }
        service.stop();
    }

    @Test
    public void twoMonitorsAnnounceTheirFilesAtOnceWithTwoThreads() throws Exception {
        ServerCore core = new ServerCore();
        EventBus bus = new DefaultEventBus();
        DirectoryMonitorService service = startWithTwoThreads(core, bus);
        final CountDownLatch both = new CountDownLatch(2);
        final List<Boolean> met = new CopyOnWriteArrayList<Boolean>();
        core.getEventBus("sales").subscribe(new Object() {
            // Each handler counts down and then waits up to 3 s for the other. Both awaits return
            // true only if the two handlers are running at the same time.
            public void handle(DirectoryMonitorFileAddedEvent event) throws InterruptedException {
                both.countDown();
                met.add(both.await(3, TimeUnit.SECONDS));
            }
        }, DirectoryMonitorFileAddedEvent.class);
        for (String name : new String[]{"orders", "invoices"}) {
            File inbox = folder.newFolder(name);
            assertTrue(new File(inbox, name + ".txt").createNewFile());
            bus.dispatch(new MonitorAddedEvent("sales", new DirectoryMonitor(name, inbox.getPath(), "bob", 1)));
        }
        // Polls for up to 100 × 100 ms, about 10 s, until both handlers have reported.
        for (int i = 0; i < 100 && met.size() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals("[true, true]", met.toString());
        service.stop();
    }

    /**
     * The core is attached to the bus before the service starts on it. The "sales" domain exists
     * before any test dispatches a monitor for it, and the service gets its root folder before
     * start.
     */
    private DirectoryMonitorService startWithTwoThreads(ServerCore core, EventBus bus) throws Exception {
        core.attach(bus);
        DirectoryMonitorService service = new DirectoryMonitorService("directoryMonitor", core,
            new DirectoryMonitorServiceConfiguration(2), "monitors", new EntryCodec(), 10);
        service.setRootFolder(folder.newFolder("domains"));
        service.start(bus);
        core.newDomainFor(new DomainDescriptor("sales", ""));
        return service;
    }

    /**
     * Reads the registry with the same EntryCodec the service is given. A missing file counts as
     * not registered, and an EOFException is treated as a file still being written, so the
     * caller's loop tries again.
     */
    private static boolean registered(File registry, String name) throws Exception {
        if (!registry.exists()) {
            return false;
        }
        try (InputStream in = new FileInputStream(registry)) {
            return new EntryCodec().read(in).contains(name);
        } catch (EOFException stillBeingWritten) {
            return false;
        }
    }
}
