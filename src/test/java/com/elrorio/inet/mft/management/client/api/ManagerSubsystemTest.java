package com.elrorio.inet.mft.management.client.api;

import com.elrorio.inet.mft.Administrator;
import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.ServerStatistics;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.management.HeartBeat;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.inet.mft.subsystems.searching.SearchingServiceConfiguration;
import com.elrorio.inet.vfs.Group;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ManagerSubsystemTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ManagementServer server;
    private ManagerSubsystem manager;

    @Before
    public void startServer() throws Exception {
        Properties settings = new Properties();
        settings.setProperty(ManagementServer.HOME, folder.getRoot().getPath());
        settings.setProperty(ManagementServer.PORT, "0");
        settings.setProperty(ManagementServer.ADMIN_USERNAME, "admin");
        settings.setProperty(ManagementServer.ADMIN_PASSWORD, "secret");
        server = new ManagementServer(settings);
        server.start();
        manager = manager("secret");
        manager.connect();
    }

    @After
    public void stopServer() throws Exception {
        manager.disconnect();
        server.stop();
    }

    private ManagerSubsystem manager(String password) throws Exception {
        return new ManagerSubsystem(new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", password),
            server.getClientKeyStore(), new File(folder.getRoot(), "ssl.properties"));
    }

    @Test
    public void connectsAndRefusesAWrongPassword() throws Exception {
        assertTrue(manager.isConnected());
        ManagerSubsystem intruder = manager("wrong");
        try {
            intruder.connect();
            fail("logged in with a wrong password");
        } catch (ManagerException expected) {
            assertFalse(intruder.isConnected());
        }
    }

    @Test
    public void keepsSettingsAcrossReconnect() throws Exception {
        manager.setDBDrivers(new String[]{"org.h2.Driver"});
        manager.setSearchingServiceConfiguration(new SearchingServiceConfiguration(60L, true, false, true, false));
        manager.setAdministrators(new java.util.HashSet<>(Arrays.asList(
            new Administrator("admin", "admin", "secret", true), new Administrator("Ops", "ops", "pw", true))));
        manager.disconnect();
        manager.connect();
        assertArrayEquals(new String[]{"org.h2.Driver"}, manager.getDbDrivers());
        assertTrue(manager.getSearchingServiceConfiguration().isUpdateAccountIndexUponUpdating());
        assertEquals(2, manager.getAdministrators().size());
    }

    @Test
    public void runsTheDomainLifecycle() throws Exception {
        manager.addDomain(new DomainDescriptor("sales", "Sales partners"));
        assertArrayEquals(new String[]{"sales"}, manager.getDomainNames());
        manager.startDomain("sales");
        manager.pauseDomain("sales");
        assertTrue(manager.getDomainStatistics("sales").isPaused());
        manager.resumeDomain("sales");
        assertFalse(manager.getDomainStatistics("sales").isPaused());
        manager.stopDomain("sales");
        manager.deleteDomain("sales");
        assertEquals(0, manager.getDomainNames().length);
        try {
            manager.startDomain("sales");
            fail("started a deleted domain");
        } catch (ManagerException expected) {
        }
    }

    @Test
    public void managesGroupsAndReportsUnknownAccounts() throws Exception {
        manager.addDomain(new DomainDescriptor("sales", ""));
        manager.addGroup("sales", new Group("buyers"));
        assertEquals("buyers", manager.getGroups("sales")[0].getName());
        assertNull(manager.findAccount("sales", "nobody"));
        manager.deleteGroup("sales", "buyers");
        assertEquals(0, manager.getGroups("sales").length);
    }

    @Test
    public void heartBeatBringsServerStatistics() throws Exception {
        BlockingQueue<ServerStatistics> beats = new ArrayBlockingQueue<>(10);
        HeartBeat heartBeat = new HeartBeat(50, new HeartBeat.Listener() {
            public void onHeartBeat(HeartBeat beat, ServerStatistics statistics) {
                beats.offer(statistics);
            }

            public void onError(HeartBeat beat, Exception error) {
            }
        });
        manager.addDomain(new DomainDescriptor("sales", ""));
        ManagerSubsystem other = manager("secret");
        other.connect();
        try {
            heartBeat.start(baseOf(other));
            ServerStatistics statistics = beats.poll(10, TimeUnit.SECONDS);
            assertNotNull(statistics);
            assertEquals("sales", ((DomainStatistics) statistics.getDomainStatistics().get(0)).getDomainName());
        } finally {
            heartBeat.stop();
            other.disconnect();
        }
    }

    private static com.elrorio.inet.mft.subsystems.management.RemoteManagementService baseOf(ManagerSubsystem manager)
        throws Exception {
        java.lang.reflect.Field base = ManagerSubsystem.class.getDeclaredField("base");
        base.setAccessible(true);
        return (com.elrorio.inet.mft.subsystems.management.RemoteManagementService) base.get(manager);
    }
}
