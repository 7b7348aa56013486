/*
 * Exercises the management client against a real ManagementServer, started for each test in a
 * temporary folder on system-chosen ports with an admin account. The tests cover login, settings
 * surviving a disconnect and reconnect, the domain lifecycle, account and group management, and
 * heartbeat statistics. Some steps open a second RemoteManagementService directly over TLS with
 * the server's client key store, and each closes it in a finally block.
 */
package com.elrorio.inet.mft.management.client.api;

import com.elrorio.inet.mft.AS2ServiceConfiguration;
import com.elrorio.inet.mft.Administrator;
import com.elrorio.inet.mft.DocumentViewerConfiguration;
import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.EmailServiceDescriptor;
import com.elrorio.inet.mft.IPSubstitutor;
import com.elrorio.inet.mft.ManagementAccessServiceConfiguration;
import com.elrorio.inet.mft.ServerManagementServiceConfiguration;
import com.elrorio.inet.mft.ServerStatistics;
import com.elrorio.inet.mft.WebServiceDescriptor;
import com.elrorio.inet.mft.management.common.EmailServiceConfiguration;
import com.elrorio.inet.mft.management.common.FailoverServiceConfiguration;
import com.elrorio.inet.mft.management.common.LinkExpiresRange;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.common.WebConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.security.IPAccessRule;
import com.elrorio.inet.mft.subsystems.gui.ServerRule;
import com.elrorio.inet.mft.subsystems.management.HeartBeat;
import com.elrorio.inet.mft.subsystems.management.RemoteManagementService;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.inet.mft.subsystems.searching.SearchingServiceConfiguration;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.Group;
import com.elrorio.pgp.PgpKeystore;
import com.elrorio.util.TaggedProperties;
import com.elrorio.util.keystore.CertificateMap;
import com.elrorio.util.keystore.KeyPairMap;
import com.elrorio.util.keystore.KeyPairRecord;
import com.elrorio.util.keystore.KeyStoreLoader;
import com.elrorio.util.keystore.PublicKeyMap;
import com.elrorio.util.net.socket.SslSocketConnectionProtector;
import com.elrorio.util.net.ssl.SSLContextTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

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
        // Port 0 picks free ports; the actual port is read back through getPort.
        settings.setProperty(ManagementServer.PORT, "0");
        settings.setProperty(ManagementServer.WEB_PORT, "0");
        settings.setProperty(ManagementServer.ADMIN_USERNAME, "admin");
        settings.setProperty(ManagementServer.ADMIN_PASSWORD, "secret");
        server = new ManagementServer(settings);
        server.start();
        manager = manager("secret");
        manager.connect();
    }

    @After
    public void stopServer() throws Exception {
        // The client disconnects before the server stops.
        manager.disconnect();
        server.stop();
    }

    /**
     * Every client uses the server's client key store and an ssl.properties file in the temporary
     * folder; only the admin password varies.
     */
    private ManagerSubsystem manager(String password) throws Exception {
        return new ManagerSubsystem(new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", password),
            server.getClientKeyStore(), new File(folder.getRoot(), "ssl.properties"));
    }

    @Test
    public void connectsAndRefusesAWrongPassword() throws Exception {
        // setUp has already connected with the correct password.
        assertTrue(manager.isConnected());
        ManagerSubsystem intruder = manager("wrong");
        try {
            // A refused login must throw and leave the client disconnected.
            intruder.connect();
            fail("logged in with a wrong password");
        } catch (ManagerException expected) {
            assertFalse(intruder.isConnected());
        }
    }

    @Test
    public void keepsSettingsAcrossReconnect() throws Exception {
        // A freshly generated RSA pair under the alias "web" gives the reconnect check a public
        // key to compare.
        KeyPairMap pairs = new KeyPairMap();
        pairs.put("web", new KeyPairRecord(KeyPairGenerator.getInstance("RSA").generateKeyPair()));
        // Each setter below writes one area of server settings. After the disconnect and
        // reconnect, the getters are expected to return what was stored.
        manager.setManagerConfiguration(new ServerManagementServiceConfiguration());
        // A single access rule, whose address mask "10.1.*" is read back after reconnecting.
        manager.setManagementAccessServiceConfiguration(new ManagementAccessServiceConfiguration(
            new IPAccessRule[]{new IPAccessRule("10.1.*", "office", true)}, 10000L, 3, 60000L, null));
        manager.setSearchingServiceConfiguration(new SearchingServiceConfiguration(60L, true, false, true, false));
        manager.setDocumentViewerConfiguration(new DocumentViewerConfiguration("http://viewer", "v", "pw", 30, true));
        manager.setEmailServiceConfiguration(new EmailServiceDescriptor(new EmailServiceConfiguration("smtp.sales", 2525,
            "", "", "mft@sales", "", "", "", "", "", true, false, 1, new LinkExpiresRange(5, 90, 5), 5, false, false,
            new LinkedList<>(Arrays.asList("com")), true), new Properties()));
        manager.setWebServiceConfiguration(new WebServiceDescriptor(new WebConfiguration(true, "", 8080, false, "", 8443,
            "web", null, new String[]{"TLSv1.3"}, "Sales", 1800000L, true, false, "sales", false, true, false, 3, null,
            false, false, true), new TaggedProperties[0], new byte[0], new AS2ServiceConfiguration()));
        manager.setFailoverServiceConfiguration(new FailoverServiceConfiguration(
            new ManagerConfiguration("backup", 10880, 5000L, "admin", "pw"), new IPSubstitutor.NullSubstitutor(), true, false));
        // Two administrators, so the set size checked after reconnecting is 2.
        manager.setAdministrators(new java.util.HashSet<>(Arrays.asList(
            new Administrator("admin", "admin", "secret", true), new Administrator("Ops", "ops", "pw", true))));
        // The certificate and public-key maps are empty; only the key pairs carry data.
        manager.setKeys(new CertificateMap(), new PublicKeyMap(), new CertificateMap(), new PublicKeyMap(), pairs,
            new PgpKeystore(new HashMap<>(), new HashMap<>()));
        manager.setDBDrivers(new String[]{"org.h2.Driver"});
        manager.disconnect();
        manager.connect();
        assertNotNull(manager.getManagerConfiguration());
        assertEquals("10.1.*", manager.getManagementAccessServiceConfiguration().getRules()[0].getAddressMask());
        assertTrue(manager.getSearchingServiceConfiguration().isUpdateAccountIndexUponUpdating());
        assertEquals("http://viewer", manager.getDocumentViewerConfiguration().getUrl());
        assertEquals(2525, manager.getEmailServiceConfiguration().getConfiguration().getPort());
        assertEquals(8080, manager.getWebServiceConfiguration().getConfiguration().getHttpPort());
        assertEquals("backup", manager.getFailoverServiceConfiguration().getManagerConfiguration().getHost());
        assertEquals(2, manager.getAdministrators().size());
        // The stored pair is compared with the generated one by its public key.
        assertEquals(pairs.get("web").getPublic(), manager.getPrivateKeys().get("web").getPublic());
        assertArrayEquals(new String[]{"org.h2.Driver"}, manager.getDbDrivers());
    }

    @Test
    public void runsTheDomainLifecycle() throws Exception {
        // After adding, the domain is the only name listed.
        manager.addDomain(new DomainDescriptor("sales", "Sales partners"));
        assertArrayEquals(new String[]{"sales"}, manager.getDomainNames());
        manager.startDomain("sales");
        manager.pauseDomain("sales");
        // Pause and resume are observed through the domain statistics.
        assertTrue(manager.getDomainStatistics("sales").isPaused());
        manager.resumeDomain("sales");
        assertFalse(manager.getDomainStatistics("sales").isPaused());
        manager.stopDomain("sales");
        manager.deleteDomain("sales");
        assertEquals(0, manager.getDomainNames().length);
        // Once the domain is deleted, starting it must raise a ManagerException.
        try {
            manager.startDomain("sales");
            fail("started a deleted domain");
        } catch (ManagerException expected) {
        }
    }

    @Test
    public void managesAccountsAndGroups() throws Exception {
        manager.addDomain(new DomainDescriptor("sales", ""));
        // Adding through the API is expected to fail at first with a "No licence" message.
        try {
            manager.addAccount("sales", new Account("Bob", "bob", "pw".toCharArray(), null, null));
            fail("added an account past the licence's count");
        } catch (ManagerException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("No licence"));
        }
        // Seeds the account straight into the server, bypassing the API call that was refused.
        ServerRule.putAccount(server, "sales", new Account("Bob", "bob", "pw".toCharArray(), null, null));
        // Same login, different name: a second add must be refused, and the original name Bob is
        // kept, as the next check shows.
        try {
            manager.addAccount("sales", new Account("Robert", "bob", "pw".toCharArray(), null, null));
            fail("added an account twice");
        } catch (ManagerException expected) {
        }
        assertEquals("Bob", manager.findAccount("sales", "bob").getUsername());
        assertEquals("bob", manager.getAccounts("sales")[0].getLogin());
        manager.addGroup("sales", new Group("buyers"));
        assertEquals("buyers", manager.getGroups("sales")[0].getName());
        // Group membership is set through a direct service connection, not through the client.
        RemoteManagementService service = openAsTheManager();
        try {
            service.setGroupAccounts("sales", "buyers", new String[]{"bob"});
            assertArrayEquals(new String[]{"bob"}, service.getGroupAccounts("sales", "buyers"));
        } finally {
            service.close();
        }
        manager.deleteAccount("sales", "bob");
        // A deleted account is looked up as null rather than raising an exception.
        assertNull(manager.findAccount("sales", "bob"));
        manager.deleteGroup("sales", "buyers");
        assertEquals(0, manager.getGroups("sales").length);
    }

    @Test
    public void heartBeatBringsServerStatistics() throws Exception {
        // A bounded queue; offer returns at once when the queue is full instead of blocking the
        // heartbeat's callback.
        BlockingQueue<ServerStatistics> beats = new ArrayBlockingQueue<>(10);
        HeartBeat heartBeat = new HeartBeat(50, new HeartBeat.Listener() {
            public void onHeartBeat(HeartBeat beat, ServerStatistics statistics) {
                beats.offer(statistics);
            }

            // Errors are ignored here; a heartbeat that never succeeds shows up as poll timing out
            // and returning null.
            public void onError(HeartBeat beat, Exception error) {
            }
        });
        manager.addDomain(new DomainDescriptor("sales", ""));
        RemoteManagementService service = openAsTheManager();
        try {
            heartBeat.start(service);
            // Waits up to ten seconds for the first beat.
            ServerStatistics statistics = beats.poll(10, TimeUnit.SECONDS);
            assertNotNull(statistics);
            // The only domain is the first entry in the statistics list.
            assertEquals("sales", ((DomainStatistics) statistics.getDomainStatistics().get(0)).getDomainName());
        } finally {
            // The heartbeat is stopped before the service it uses is closed.
            heartBeat.stop();
            service.close();
        }
    }

    /**
     * Builds a TLS context from the server's client key store and opens a management service with
     * the admin credentials; the caller owns the open service and must close it.
     */
    private RemoteManagementService openAsTheManager() throws Exception {
        SSLContext context = SSLContextTools.createContext("TLS", KeyStoreLoader.load(server.getClientKeyStore(), ""), "",
            null, false);
        RemoteManagementService service = new RemoteManagementService(new SslSocketConnectionProtector(context, null, null,
            true, true, true, true, null), new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", "secret"));
        service.open();
        return service;
    }
}
