/*
 * Runs an embedded Apache FtpServer with three listeners (plain FTP, explicit FTPS and implicit
 * FTPS), each on its own free port. A keystore made with the JDK's keytool serves the TLS
 * listeners, and one user with write permission has its home in the temporary root folder. The
 * server, ports and root are static and shared by every test in the class, so the tests keep to
 * separate remote names and subfolders. Each test drives FtpTransfer or FtpsTransfer through the
 * FileTransfer API and checks the effects directly in the server's folder on disk.
 */
package com.elrorio.filetransfer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class FtpTransferTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static FtpServer server;
    private static int ftpPort;
    private static int ftpsPort;
    private static int implicitPort;
    private static File root;
    private static File keyStore;

    @BeforeClass
    public static void startServer() throws Exception {
        // The folder is a ClassRule, so it already exists when this BeforeClass method runs.
        root = folder.newFolder("root");
        keyStore = new File(folder.getRoot(), "server.jks");
        // Uses the keytool of the running Java runtime to make an RSA key pair whose common name
        // matches the address the listeners bind to.
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keystore", keyStore.getPath(), "-storepass", "secret", "-keypass", "secret",
                "-alias", "ftp", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-validity", "2").inheritIO().start();
        // The keystore must be complete before the TLS listeners read it, so the test waits for
        // keytool and requires exit code 0.
        assertEquals(0, keytool.waitFor());

        FtpServerFactory factory = new FtpServerFactory();
        // Each port is one the operating system handed out to a probe socket that has since been
        // closed.
        ftpPort = freePort();
        ftpsPort = freePort();
        implicitPort = freePort();
        factory.addListener("default", listener(ftpPort, false, false));
        factory.addListener("explicit", listener(ftpsPort, true, false));
        factory.addListener("implicit", listener(implicitPort, true, true));
        BaseUser user = new BaseUser();
        user.setName("alice");
        user.setPassword("pw");
        user.setHomeDirectory(root.getPath());
        // The tests create, rename and delete remote files and folders, so the user needs write
        // permission.
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        factory.getUserManager().save(user);
        server = factory.createServer();
        server.start();
    }

    /**
     * When ssl is false, the implicit flag is ignored and the listener speaks plain FTP.
     */
    private static org.apache.ftpserver.listener.Listener listener(int port, boolean ssl, boolean implicit) {
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        if (ssl) {
            SslConfigurationFactory sslFactory = new SslConfigurationFactory();
            sslFactory.setKeystoreFile(keyStore);
            sslFactory.setKeystorePassword("secret");
            listener.setSslConfiguration(sslFactory.createSslConfiguration());
            listener.setImplicitSsl(implicit);
        }
        return listener.createListener();
    }

    private static int freePort() throws Exception {
        // Port 0 lets the operating system choose any free port. The try-with-resources block
        // closes the socket so the server can bind that port afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void transfersFilesAndDirectoriesOverFtp() throws Exception {
        File local = folder.newFolder("ftp-local");
        File tree = new File(local, "tree");
        new File(tree, "sub").mkdirs();
        Files.write(new File(tree, "a.txt").toPath(), "alpha".getBytes());
        Files.write(new File(tree, "sub/b.txt").toPath(), "beta".getBytes());
        Files.write(new File(local, "data.bin").toPath(), "0123456789".getBytes());
        // The remote working folder is made directly on the server's disk, so the client can
        // change into it at once.
        new File(root, "ftp").mkdir();

        FtpTransfer transfer = new FtpTransfer("127.0.0.1", "alice", "pw", ftpPort);
        transfer.setLocalDir(local);
        List<String> uploaded = new ArrayList<String>();
        transfer.addFileTransferListener(new Recorder(uploaded));
        // Passive mode is applied before connect, while the directory change and the NOOP
        // post-login command below are applied after it.
        new FtpPassiveModeOperation(true).applyTo(transfer);
        transfer.connect();
        new RemoteDirectory.PathDirectory("ftp").applyTo(transfer);
        new FtpPostLoginCommandOperation("NOOP").applyTo(transfer);
        // The user's home folder shows up as "/", so the subfolder reads as "/ftp".
        assertEquals("/ftp", transfer.getDir());

        transfer.makeDir("in");
        transfer.upload(new File(local, "data.bin"), "in/data.bin");
        // The Recorder must have seen exactly one upload event, carrying the remote name.
        assertEquals(Collections.singletonList("in/data.bin"), uploaded);
        transfer.renameFile("in/data.bin", "in/renamed.bin");
        transfer.setDir("in");
        assertEquals(Collections.singletonList("renamed.bin"), names(transfer.getDirListing()));
        // 10 bytes, the length of "0123456789".
        assertEquals(10, transfer.getFilesize("renamed.bin"));

        // Without a local name, the download goes into the local folder under the remote file's
        // name.
        File copy = transfer.download("renamed.bin");
        assertArrayEquals("0123456789".getBytes(), Files.readAllBytes(copy.toPath()));
        // Cuts the local copy to its first 5 bytes. Resuming from offset 5 must then append the
        // other five and restore the whole content.
        Files.write(copy.toPath(), "01234".getBytes());
        transfer.resumeDownload("renamed.bin", 5);
        assertArrayEquals("0123456789".getBytes(), Files.readAllBytes(copy.toPath()));
        // The cast selects the FileTransfer interface's two-name download: local name first, then
        // remote name.
        File named = ((FileTransfer) transfer).download("named.bin", "renamed.bin");
        assertArrayEquals("0123456789".getBytes(), Files.readAllBytes(named.toPath()));
        try {
            ((FileTransfer) transfer).download("named.bin", "missing.bin");
            fail("downloaded a missing file");
        } catch (FileTransferException expected) {
            assertArrayEquals("0123456789".getBytes(), Files.readAllBytes(named.toPath()));
        }

        transfer.deleteFile("renamed.bin");
        // Moves back up to /ftp, because "in" cannot be removed while it is the current folder; it
        // is already empty at this point.
        transfer.setDirUp();
        transfer.deleteDir("in");
        assertFalse(new File(root, "ftp/in").exists());

        // Copies the local tree recursively, so sub/b.txt appears under the remote folder "up".
        transfer.uploadDir(tree, "up");
        assertArrayEquals("beta".getBytes(), Files.readAllBytes(new File(root, "ftp/up/sub/b.txt").toPath()));
        transfer.downloadDir("up");
        assertArrayEquals("alpha".getBytes(), Files.readAllBytes(new File(local, "up/a.txt").toPath()));
        // The true flag deletes "up" together with its contents.
        transfer.deleteDir("up", true);
        assertFalse(new File(root, "ftp/up").exists());
        transfer.disconnect();
    }

    @Test
    public void resumesAnInterruptedUpload() throws Exception {
        File local = folder.newFolder("resume-local");
        File file = new File(local, "big.bin");
        Files.write(file.toPath(), "abcdefghij".getBytes());
        // The server already holds the first 4 bytes, so resuming at offset 4 has to send only
        // "efghij".
        Files.write(new File(root, "big.bin").toPath(), "abcd".getBytes());

        FtpTransfer transfer = new FtpTransfer("127.0.0.1", "alice", "pw", ftpPort);
        transfer.connect();
        transfer.resumeUpload(file, "big.bin", 4);
        transfer.disconnect();
        assertArrayEquals("abcdefghij".getBytes(), Files.readAllBytes(new File(root, "big.bin").toPath()));
    }

    @Test
    public void transfersOverExplicitAndImplicitFtps() throws Exception {
        // Factories and ports are paired by index: explicit FTPS uses ftpsPort and implicit FTPS
        // uses implicitPort.
        FileTransferFactory[] factories = {new FtpsFileTransferFactory(), new FtpsImplicitFileTransferFactory()};
        int[] ports = {ftpsPort, implicitPort};
        for (int i = 0; i < factories.length; i++) {
            FtpsTransfer transfer = (FtpsTransfer) factories[i].transferFor(new FileTransferParameters(
                    "127.0.0.1", ports[i], "alice", "pw", new FtpPassiveModeOperation(true)));
            // Points the client at the server's keystore so it trusts that certificate; without
            // this, connect fails, as refusesAnUntrustedFtpsServer shows.
            transfer.setServerCertificates(keyStore.getPath(), "secret");
            transfer.setLocalDir(folder.getRoot());
            transfer.connect();
            // Both listeners share one root folder, so each pass uses its own file name.
            String name = "secure" + i + ".txt";
            transfer.upload("tls".getBytes(), name);
            assertTrue(names(transfer.getDirListing()).contains(name));
            assertArrayEquals("tls".getBytes(), Files.readAllBytes(transfer.download(name).toPath()));
            File named = ((FileTransfer) transfer).download("named" + i + ".txt", name);
            assertArrayEquals("tls".getBytes(), Files.readAllBytes(named.toPath()));
            transfer.disconnect();
        }
    }

    @Test(expected = FileTransferException.class)
    public void refusesAnUntrustedFtpsServer() throws Exception {
        FileTransfer transfer = new FtpsFileTransferFactory().transferFor(
                new FileTransferParameters("127.0.0.1", ftpsPort, "alice", "pw"));
        transfer.connect();
    }

    /**
     * The listing is a raw Enumeration of FileTransferRemoteFile objects; only their names are
     * kept.
     */
    private static List<String> names(Enumeration listing) {
        List<String> names = new ArrayList<String>();
        while (listing.hasMoreElements()) {
            names.add(((FileTransferRemoteFile) listing.nextElement()).getFilename());
        }
        return names;
    }

    /**
     * Records the remote name of each upload event and ignores every other callback.
     */
    private static class Recorder implements FileTransferListener {

        private final List<String> uploaded;

        Recorder(List<String> uploaded) {
            this.uploaded = uploaded;
        }

        public void upload(FileTransferUploadEvent event) {
            uploaded.add(event.getFilename());
        }

        public void changeDir(FileTransferChangeDirEvent event) {
        }

        public void deleteFile(FileTransferDeleteFileEvent event) {
        }

        public void deleteDir(FileTransferDeleteDirEvent event) {
        }

        public void renameFile(FileTransferRenameFileEvent event) {
        }

        public void createDir(FileTransferCreateDirEvent event) {
        }

        public void commandSent(FileTransferCommandEvent event) {
        }

        public void connected(FileTransferConnectedEvent event) {
        }

        public void disconnected(FileTransferDisconnectedEvent event) {
        }

        public void download(FileTransferDownloadEvent event) {
        }

        public void progress(FileTransferProgressEvent event) {
        }

        public void responseReceived(FileTransferResponseEvent event) {
        }

        public void sslHandshake(FileTransferSslHandshakeEvent event) {
        }
    }
}
