/*
 * Runs the remote file-transfer workflow actions end to end against real local servers. These are
 * an Apache FtpServer with a plain listener and an explicit-TLS listener, an SFTP/SCP server per
 * test through SshServerRule, and a ManagementServer reached through RemoteManagementService. Each
 * test builds ActionContexts by reflection from short names and stores them as one trigger of the
 * "sales" domain. It runs the trigger, polls until the domain reports no trigger state, and then
 * inspects the server root folders on disk. Servers and the management connection are created once
 * in startServers and shared by every test, while local files live in a fresh folder per test.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.filetransfer.FileTransferException;
import com.elrorio.inet.mft.Keys;
import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.management.RemoteManagementService;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.inet.mft.workflow.ActionContext;
import com.elrorio.inet.mft.workflow.Trigger;
import com.elrorio.inet.mft.workflow.WorkflowContext;
import com.elrorio.inet.ssh.SshServerRule;
import com.elrorio.pgp.PgpKeystore;
import com.elrorio.util.keystore.CertificateMap;
import com.elrorio.util.keystore.KeyPairMap;
import com.elrorio.util.keystore.KeyStoreLoader;
import com.elrorio.util.keystore.PublicKeyMap;
import com.elrorio.util.keystore.PublicKeyRecord;
import com.elrorio.util.net.socket.SslSocketConnectionProtector;
import com.elrorio.util.net.ssl.SSLContextTools;
import com.elrorio.util.net.ssl.SSLParameters;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.scp.server.ScpCommandFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class RemoteActionsTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * These static fields hold state shared by all tests. They are set in startServers, and the
     * ftp and sftp roots are read back by the assertions that check the files on disk.
     */
    private static File ftpRoot;
    private static File sftpRoot;
    private static File keyStore;
    private static int ftpPort;
    private static int ftpsPort;
    private static FtpServer ftpServer;
    private static ManagementServer server;
    private static RemoteManagementService service;

    /**
     * This folder is per test, so every test can reuse the names "tree" and "out" without
     * clashing.
     */
    @Rule
    public TemporaryFolder local = new TemporaryFolder();

    @Rule
    public SshServerRule sshd = new SshServerRule() {
        @Override
        protected void configure(SshServer server) {
            server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
            server.setFileSystemFactory(new VirtualFileSystemFactory(sftpRoot.toPath()));
            server.setCommandFactory(new ScpCommandFactory());
        }
    };

    @BeforeClass
    public static void startServers() throws Exception {
        ftpRoot = folder.newFolder("ftp");
        sftpRoot = folder.newFolder("sftp");
        keyStore = new File(folder.getRoot(), "server.jks");
        // keytool from the running JDK creates a self-signed RSA certificate for the FTPS
        // listener, with both passwords set to "secret" and a validity of two days.
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keystore", keyStore.getPath(), "-storepass", "secret", "-keypass", "secret",
                "-alias", "ftp", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-validity", "2").inheritIO().start();
        // Setup stops here if keytool exits with a non-zero code, before the missing keystore is
        // handed to the SSL configuration.
        assertEquals(0, keytool.waitFor());
        FtpServerFactory factory = new FtpServerFactory();
        // Both ports are chosen up front because each listener needs a concrete port and the tests
        // must pass that same port as an action parameter.
        ftpPort = freePort();
        ftpsPort = freePort();
        // The "explicit" listener gets an SSL configuration but no implicit flag, so clients
        // connect in plain text and upgrade to TLS.
        factory.addListener("default", listener(ftpPort, false));
        factory.addListener("explicit", listener(ftpsPort, true));
        BaseUser user = new BaseUser();
        user.setName("alice");
        user.setPassword("pw");
        user.setHomeDirectory(ftpRoot.getPath());
        // WritePermission is what allows the uploads, renames and deletes the tests perform in
        // alice's home directory, ftpRoot.
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        factory.getUserManager().save(user);
        ftpServer = factory.createServer();
        ftpServer.start();

        Properties settings = new Properties();
        settings.setProperty(ManagementServer.HOME, folder.newFolder("server").getPath());
        // Both ports are given as 0, and the port actually used is read back later with
        // server.getPort() for the management connection.
        settings.setProperty(ManagementServer.PORT, "0");
        settings.setProperty(ManagementServer.WEB_PORT, "0");
        settings.setProperty(ManagementServer.ADMIN_USERNAME, "admin");
        settings.setProperty(ManagementServer.ADMIN_PASSWORD, "secret");
        server = new ManagementServer(settings);
        server.start();
        // The management client connects over TLS, using the key store that the server itself
        // provides, and logs in with the admin credentials set above.
        service = new RemoteManagementService(new SslSocketConnectionProtector(SSLContextTools.createContext("TLS",
                KeyStoreLoader.load(server.getClientKeyStore(), ""), "", SSLParameters.defaultParameters(), false),
                null, null, true, true, true, true, null),
                new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", "secret"));
        service.open();
        // Every trigger the tests run is stored in this one domain.
        service.storeDomain(new DomainDescriptor("sales", "Sales partners"));
    }

    /**
     * Builds a listener bound to 127.0.0.1. With ssl set, it serves TLS from the keytool keystore.
     */
    private static org.apache.ftpserver.listener.Listener listener(int port, boolean ssl) {
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        if (ssl) {
            SslConfigurationFactory sslFactory = new SslConfigurationFactory();
            sslFactory.setKeystoreFile(keyStore);
            sslFactory.setKeystorePassword("secret");
            listener.setSslConfiguration(sslFactory.createSslConfiguration());
        }
        return listener.createListener();
    }

    private static int freePort() throws Exception {
        // Port 0 asks the OS for any free port. Closing the socket releases that port so the FTP
        // listener can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @AfterClass
    public static void stopServers() throws Exception {
        // Shutdown goes in reverse order of startup: the management connection first, then the
        // management server, then the FTP server.
        service.close();
        server.stop();
        ftpServer.stop();
    }

    /**
     * The timeout bounds the polling loop in run, which otherwise waits for as long as the domain
     * reports any trigger state.
     */
    @Test(timeout = 60000)
    public void ftpTriggerUploadsDownloadsRenamesAndDeletes() throws Exception {
        runTrigger("Ftp", "DirUpload", ftpRoot, "server", "127.0.0.1", "port", "" + ftpPort, "username", "alice",
                "password", "pw");
    }

    @Test(timeout = 60000)
    public void ftpsTriggerTrustsTheServerWithItsHostKey() throws Exception {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        try (FileInputStream in = new FileInputStream(keyStore)) {
            store.load(in, "secret".toCharArray());
        }
        PublicKeyMap hostKeys = new PublicKeyMap();
        // The certificate's public key is stored under "partner-ftps", and the hostKey parameter
        // below names it. The FTPS server is therefore identified by its key rather than by a
        // certificate chain.
        hostKeys.set("partner-ftps", new PublicKeyRecord(store.getCertificate("ftp").getPublicKey()));
        // Every other key collection passed to setKeys is empty; only the host key map holds an
        // entry.
        service.setKeys(new Keys(new CertificateMap(), new PublicKeyMap(), new CertificateMap(), hostKeys, new KeyPairMap(),
                new PgpKeystore(new HashMap<>(), new HashMap<>())));
        runTrigger("Ftps", "DirUpload", ftpRoot, "server", "127.0.0.1", "port", "" + ftpsPort, "username", "alice",
                "password", "pw", "hostKey", "partner-ftps");
    }

    @Test(timeout = 60000)
    public void sftpTriggerUploadsDownloadsRenamesAndDeletes() throws Exception {
        // The "user"/"secret" credentials and the port come from the per-test SshServerRule.
        runTrigger("Sftp", "DirUpload", sftpRoot, "server", "127.0.0.1", "port", "" + sshd.getPort(), "username", "user",
                "password", "secret");
    }

    @Test(timeout = 60000)
    public void scpTriggerUploadsAndDownloadsAFile() throws Exception {
        // ScpFileUpload is given only a remote directory name, so that directory is made on disk
        // first.
        new File(sftpRoot, "scp").mkdir();
        File file = local.newFile("report.csv");
        Files.write(file.toPath(), "a;b".getBytes());
        File out = local.newFolder("out");
        String[] connection = {"server", "127.0.0.1", "port", "" + sshd.getPort(), "username", "user", "password", "secret"};
        List<ActionContext> actions = new ArrayList<ActionContext>();
        // The download reads the file that the upload writes, so this test only passes if the
        // trigger runs its actions in list order.
        actions.add(action("ScpFileUpload", connection, "localFile", file.getPath(), "remoteDirectory", "scp"));
        actions.add(action("ScpFileDownload", connection, "remoteFile", "scp/report.csv", "localDirectory", out.getPath()));
        run("Scp", actions);
        assertEquals("a;b", new String(Files.readAllBytes(new File(sftpRoot, "scp/report.csv").toPath())));
        assertEquals("a;b", new String(Files.readAllBytes(new File(out, "report.csv").toPath())));
    }

    @Test(timeout = 60000)
    public void scriptAndSynchronizationUseTheChosenProtocol() throws Exception {
        File file = local.newFile("a.txt");
        Files.write(file.toPath(), "alpha".getBytes());
        File out = local.newFolder("out");
        Files.write(new File(out, "old.txt").toPath(), "kept".getBytes());
        // The extra "protocol" parameter tells the generic script and synchronization actions to
        // use SFTP.
        String[] connection = {"protocol", "sftp", "server", "127.0.0.1", "port", "" + sshd.getPort(), "username", "user",
                "password", "secret"};
        List<ActionContext> actions = new ArrayList<ActionContext>();
        // The script skips its # comment line, creates and enters remote "script", points the
        // local side at the test folder, uploads a.txt and renames it, so the remote side ends up
        // with script/b.txt.
        actions.add(action("FileTransferScript", connection, "script",
                "# copy\nmkdir script\ncd script\nlcd " + local.getRoot() + "\nput a.txt\nrename a.txt b.txt"));
        // The synchronization downloads into a folder that already holds old.txt. The last
        // assertion checks that this local-only file survives the sync.
        actions.add(action("DirectoryDownloadSynchronization", connection, "remoteDirectory", "script",
                "localDirectory", out.getPath()));
        run("Script", actions);
        assertEquals("alpha", new String(Files.readAllBytes(new File(sftpRoot, "script/b.txt").toPath())));
        assertEquals("alpha", new String(Files.readAllBytes(new File(out, "b.txt").toPath())));
        assertTrue(new File(out, "old.txt").exists());
    }

    @Test(timeout = 60000)
    public void tradingPartnerTriggerWorksOnThePartnersServer() throws Exception {
        // The partner record carries protocol, address, port and login. The trigger then names
        // only the partner, so every connection detail comes from the stored record.
        service.storeTradingPartner("sales", new TradingPartner("acme", "ftp", "127.0.0.1", ftpPort, "alice", "pw"));
        runTrigger("TradingPartner", "DirectoryUpload", ftpRoot, "partner", "acme");
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersReason() throws Exception {
        // This test calls the action directly instead of through a trigger, with a context stub
        // that hands every request back unchanged.
        FtpFileDownloadAction action = new FtpFileDownloadAction();
        action.setServer("127.0.0.1");
        action.setPort(ftpPort);
        action.setUsername("alice");
        action.setPassword("wrong");
        action.setRemoteFile("a.txt");
        action.setLocalDirectory(local.getRoot().getPath());
        try {
            action.execute(new WorkflowContext() {
                public <T> T execute(T request) {
                    return request;
                }
            });
            fail("logged in with a wrong password");
        } catch (FileTransferException e) {
            // 530 is the FTP reply for a failed login, and the test expects it inside the
            // exception message.
            assertTrue(e.getMessage(), e.getMessage().contains("530"));
        }
    }

    // Uploads a folder into a directory named for the family, downloads by a pattern, renames and deletes.
    private void runTrigger(String family, String dirUpload, File remoteRoot, String... connection) throws Exception {
        // The local tree holds a.txt ("alpha") and b.txt ("beta").
        File tree = local.newFolder("tree");
        Files.write(new File(tree, "a.txt").toPath(), "alpha".getBytes());
        Files.write(new File(tree, "b.txt").toPath(), "beta".getBytes());
        File out = local.newFolder("out");
        // The remote directory is the lowercased family name, for example "Ftps" gives "ftps" and
        // "TradingPartner" gives "tradingpartner", so each protocol writes into its own remote
        // folder.
        String dir = family.toLowerCase();
        List<ActionContext> actions = new ArrayList<ActionContext>();
        // The class name is the family plus the suffix, for example "Sftp" + "DirUpload" resolves
        // to SftpDirUploadAction. The assertions expect dir/a.txt, so the upload puts the tree's
        // contents into dir rather than the tree folder itself.
        actions.add(action(family + dirUpload, connection, "localDirectory", tree.getPath(), "remoteDirectory", dir));
        // "a.*" matches a.txt but not b.txt, which is why out must end up without b.txt.
        actions.add(action(family + "RegexFileDownload", connection, "remoteDirectory", dir, "regex", "a.*",
                "localDirectory", out.getPath()));
        // The rename turns b.txt into c.txt and the delete then removes a.txt. The delete comes
        // after the regex download so that a.txt is still present to fetch.
        actions.add(action(family + "RenameFile", connection, "remoteFile", dir + "/b.txt", "newName", "c.txt"));
        actions.add(action(family + "DeleteFile", connection, "remoteFile", dir + "/a.txt"));
        run(family, actions);
        assertEquals("alpha", new String(Files.readAllBytes(new File(out, "a.txt").toPath())));
        assertFalse(new File(out, "b.txt").exists());
        assertEquals("beta", new String(Files.readAllBytes(new File(remoteRoot, dir + "/c.txt").toPath())));
        assertFalse(new File(remoteRoot, dir + "/a.txt").exists());
        assertFalse(new File(remoteRoot, dir + "/b.txt").exists());
    }

    private static void run(String trigger, List<ActionContext> actions) throws Exception {
        // This replaces the domain's trigger list with a single trigger named after the family, so
        // a trigger from an earlier test cannot run again.
        service.setTriggers("sales", Collections.singletonList(new Trigger(trigger, "", null, "", 0, actions, true, null, null)));
        service.runTrigger("sales", trigger);
        // The loop polls every 100 ms while the domain reports any trigger state; the test timeout
        // limits the wait.
        while (service.getTriggerStates("sales").length > 0) {
            Thread.sleep(100);
        }
    }

    private static ActionContext action(String name, String[] connection, String... parameters) throws Exception {
        // The short name is turned into a class in this package, for example "ScpFileDownload"
        // becomes ScpFileDownloadAction. An unknown name throws ClassNotFoundException.
        ActionContext context = new ActionContext(Class.forName(RemoteActionsTest.class.getPackage().getName() + "." + name + "Action"));
        // The connection pairs are set first, then the action's own parameters. Each array
        // alternates name and value, so an odd-length array throws ArrayIndexOutOfBoundsException.
        for (String[] pairs : new String[][]{connection, parameters}) {
            for (int i = 0; i < pairs.length; i += 2) {
                context.setParameter(pairs[i], pairs[i + 1]);
            }
        }
        return context;
    }
}
