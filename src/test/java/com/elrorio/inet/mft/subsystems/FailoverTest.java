/*
 * Starts two management servers, a primary and a backup, each in its own temporary home on
 * ephemeral ports, and connects one manager client to each. Both servers are seeded with the same
 * domain and contact. The primary's failover configuration is then pointed at the backup's port,
 * after which changes are made only through the primary. The test polls the backup until each
 * change shows up there. The backup's client keystore is copied into the primary's home before any
 * client connects, and teardown disconnects both clients before stopping the servers.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.Contact;
import com.elrorio.inet.mft.IPSubstitutor;
import com.elrorio.inet.mft.management.client.api.ManagerSubsystem;
import com.elrorio.inet.mft.management.common.FailoverServiceConfiguration;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.FtpServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.monitor.DirectoryMonitor;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FailoverTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ManagementServer primary;
    private ManagementServer backup;
    private ManagerSubsystem first;
    private ManagerSubsystem second;

    @Before
    public void startServers() throws Exception {
        primary = server("primary");
        backup = server("backup");
        // Files.copy without options refuses to overwrite, so this relies on the primary's fresh
        // home having no failover-client.p12 yet; the file is in place before the failover
        // configuration below is set.
        Files.copy(backup.getClientKeyStore().toPath(), new File(folder.getRoot(), "primary/failover-client.p12").toPath());
        first = manager(primary);
        second = manager(backup);
    }

    @After
    public void stopServers() throws Exception {
        first.disconnect();
        second.disconnect();
        primary.stop();
        backup.stop();
    }

    @Test
    public void replaysChangesOnTheBackup() throws Exception {
        // Both servers get the same domain and contact, so the backup starts with one contact; its
        // count can drop to zero later only through the delete made on the primary.
        for (ManagerSubsystem manager : new ManagerSubsystem[]{first, second}) {
            manager.addDomain(new DomainDescriptor("sales", "Sales partners"));
            manager.addContact("sales", new Contact("Bob", "bob@example.com", "", ""));
        }
        // The failover target is the backup's own port with the same admin credentials the clients
        // use.
        first.setFailoverServiceConfiguration(new FailoverServiceConfiguration(new ManagerConfiguration("127.0.0.1",
            backup.getPort(), 10000L, "admin", "secret"), new IPSubstitutor.NullSubstitutor(), true, false));

        // Index 0 is the one contact added in the loop above.
        first.deleteContact("sales", first.getContacts("sales")[0]);
        first.addService("sales", new FtpServiceDescriptor());
        first.addDirectoryMonitor("sales", new DirectoryMonitor("inbox", folder.newFolder("in").getPath(), "admin", 60));

        // Every check polls, because the test only expects the backup to catch up some time after
        // the primary's call returns, not at once.
        assertTrue(eventually(() -> second.getContacts("sales").length == 0));
        assertTrue(eventually(() -> {
            for (ServiceDescriptor service : second.getDomain("sales").getServiceDescriptors()) {
                if (service instanceof FtpServiceDescriptor) {
                    return true;
                }
            }
            return false;
        }));
        assertTrue(eventually(() -> second.getDirectoryMonitors("sales").length == 1));
        assertEquals("inbox", second.getDirectoryMonitors("sales")[0].getName());
    }

    private ManagementServer server(String name) throws Exception {
        Properties settings = new Properties();
        settings.setProperty(ManagementServer.HOME, folder.newFolder(name).getPath());
        settings.setProperty(ManagementServer.PORT, "0");
        settings.setProperty(ManagementServer.WEB_PORT, "0");
        settings.setProperty(ManagementServer.ADMIN_USERNAME, "admin");
        settings.setProperty(ManagementServer.ADMIN_PASSWORD, "secret");
        ManagementServer server = new ManagementServer(settings);
        server.start();
        return server;
    }

    private ManagerSubsystem manager(ManagementServer server) throws Exception {
        ManagerSubsystem manager = new ManagerSubsystem(new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L,
            "admin", "secret"), server.getClientKeyStore(), new File(folder.getRoot(), "ssl.properties"));
        manager.connect();
        return manager;
    }

    /**
     * Calls the condition, then sleeps 100 ms after each false result, for up to about 10 s. It
     * returns false on timeout instead of throwing, and any exception from the condition escapes
     * at once.
     */
    private static boolean eventually(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000L; System.currentTimeMillis() < end; Thread.sleep(100)) {
            if (condition.call()) {
                return true;
            }
        }
        return false;
    }
}
