/*
 * Runs an Apache FtpServer TLS listener on loopback that demands a client certificate, next to a
 * management server with one domain, and tests trading-partner connections against it. Two
 * self-signed PKCS12 stores are made with keytool. The host store is the FTP server's key store
 * and also the JVM-wide default trust store. The client store is the FTP server's only trust
 * store, so only the key pair it holds passes client authentication. The trust-store system
 * properties are set in setup and cleared in teardown.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.FileKeyProvider;
import com.elrorio.inet.mft.ServerKeyProvider;
import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.inet.mft.management.client.api.ManagerException;
import com.elrorio.inet.mft.management.client.api.ManagerSubsystem;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.inet.vfs.KeyProvider;
import com.elrorio.pgp.PgpKeystore;
import com.elrorio.util.keystore.CertificateMap;
import com.elrorio.util.keystore.KeyPairMap;
import com.elrorio.util.keystore.KeyPairRecord;
import com.elrorio.util.keystore.PublicKeyMap;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.HashMap;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class FtpsPartnerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FtpServer ftps;
    private int port;
    private File host;
    private File client;
    private ManagementServer server;
    private ManagerSubsystem manager;

    @Before
    public void startServers() throws Exception {
        host = keyPair("host.p12", "ftps");
        client = keyPair("client.p12", "partner");
        // These are process-wide defaults: any TLS client in this JVM that uses the default trust
        // settings will trust the host certificate.
        System.setProperty("javax.net.ssl.trustStore", host.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // A free port is found by binding a throwaway socket to port 0 and closing it, so the
        // number is known up front and kept in a field for partner().
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        listener.setPort(port);
        SslConfigurationFactory ssl = new SslConfigurationFactory();
        ssl.setKeystoreFile(host);
        ssl.setKeystorePassword("secret");
        ssl.setKeystoreType("PKCS12");
        ssl.setTruststoreFile(client);
        ssl.setTruststorePassword("secret");
        ssl.setTruststoreType("PKCS12");
        // NEED makes the handshake fail for any client that shows no certificate the client store
        // trusts.
        ssl.setClientAuthentication("NEED");
        listener.setSslConfiguration(ssl.createSslConfiguration());
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("alice");
        user.setPassword("pw");
        user.setHomeDirectory(folder.newFolder("root").getPath());
        factory.getUserManager().save(user);
        ftps = factory.createServer();
        ftps.start();

        Properties settings = new Properties();
        settings.setProperty(ManagementServer.HOME, folder.newFolder("server").getPath());
        settings.setProperty(ManagementServer.PORT, "0");
        settings.setProperty(ManagementServer.WEB_PORT, "0");
        settings.setProperty(ManagementServer.ADMIN_USERNAME, "admin");
        settings.setProperty(ManagementServer.ADMIN_PASSWORD, "secret");
        server = new ManagementServer(settings);
        server.start();
        manager = new ManagerSubsystem(new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", "secret"),
            server.getClientKeyStore(), new File(folder.getRoot(), "ssl.properties"));
        manager.connect();
        manager.addDomain(new DomainDescriptor("sales", ""));
    }

    @After
    public void stopServers() throws Exception {
        manager.disconnect();
        server.stop();
        ftps.stop();
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
    }

    @Test
    public void connectsWithThePartnersClientCertificate() throws Exception {
        try {
            // With no key provider no certificate can be presented, so the test expects a
            // ManagerException.
            manager.testTradingPartner(partner(null, null));
            fail("connected without a client certificate");
        } catch (ManagerException expected) {
        }
        // Copies the key pair and chain from the client store into a KeyPairMap under the alias
        // partner, then hands it to the server through setKeys with every other map empty, so
        // ServerKeyProvider below can find it by that alias.
        KeyStore keys = KeyStore.getInstance(client, "secret".toCharArray());
        KeyPairMap pairs = new KeyPairMap();
        pairs.put("partner", new KeyPairRecord(new KeyPair(keys.getCertificate("partner").getPublicKey(),
            (PrivateKey) keys.getKey("partner", "secret".toCharArray())), keys.getCertificateChain("partner")));
        manager.setKeys(new CertificateMap(), new PublicKeyMap(), new CertificateMap(), new PublicKeyMap(), pairs,
            new PgpKeystore(new HashMap<>(), new HashMap<>()));

        // Three accepted forms follow: the key taken from the server's store by alias, the key
        // read from the client file, and the server's key plus the host store as the expected host
        // key.
        manager.testTradingPartner(partner(new ServerKeyProvider("partner"), null));
        manager.testTradingPartner(partner(new FileKeyProvider(client.getPath(), "secret"), null));
        manager.testTradingPartner(partner(new ServerKeyProvider("partner"), new FileKeyProvider(host.getPath(), "secret")));
        try {
            // Giving the client store as the expected host key must fail, because the FTP server
            // presents the host certificate.
            manager.testTradingPartner(partner(new ServerKeyProvider("partner"), new FileKeyProvider(client.getPath(), "secret")));
            fail("trusted a host key that is not the server's");
        } catch (ManagerException expected) {
        }
    }

    @Test
    public void givesUpOnAPartnerAfterItsConnectionTimeout() throws Exception {
        // With a backlog of 1 and no accept(), the connect can complete but nothing is ever
        // written back, so the client waits for a reply that never comes.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            long start = System.currentTimeMillis();
            try {
                // Unlike partner(), this passes protocol sftp, 1 where partner() passes 0, and no
                // key providers; the test asserts only that the call fails in under 10 s.
                manager.testTradingPartner(new TradingPartner("acme", "Acme", "", "", "sftp", "127.0.0.1", silent.getLocalPort(),
                    "alice", "pw", 1, null, null));
                fail("connected to a server that does not answer");
            } catch (ManagerException expected) {
            }
            assertTrue(System.currentTimeMillis() - start < 10000);
        }
    }

    /**
     * Every partner targets the FTPS listener and its one user; only the client key provider and
     * the expected host key vary.
     */
    private TradingPartner partner(KeyProvider key, KeyProvider hostKey) {
        return new TradingPartner("acme", "Acme", "ops@acme", "", "ftps", "127.0.0.1", port, "alice", "pw", 0, key, hostKey);
    }

    /**
     * Generates a self-signed RSA pair, valid for two days, with the JDK's keytool into a PKCS12
     * file in the temporary folder; store and key share one password, and a non-zero exit code
     * fails the test.
     */
    private File keyPair(String name, String alias) throws Exception {
        File file = new File(folder.getRoot(), name);
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
            "-genkeypair", "-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", "secret", "-keypass", "secret",
            "-alias", alias, "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-validity", "2").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        return file;
    }
}
