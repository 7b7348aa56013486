/*
 * Tests ScpFileService against an in-process Apache SSHD server that serves SCP over a temporary
 * root and accepts any user whose password is "secret". Each test gets a fresh server and an
 * opened service, and @After closes the service before stopping the server. The first test
 * round-trips a single file and then a directory tree in both directions. The second test checks
 * how a missing remote file is reported.
 */
package com.elrorio.inet.scp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.scp.server.ScpCommandFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ScpFileServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SshServer server;
    private File root;
    private FileService service;

    @Before
    public void startServer() throws Exception {
        root = folder.newFolder("root");
        server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        // Port 0 lets the server pick a free port, and getPort() is read only after start() so the
        // service dials the real one.
        server.setPort(0);
        SimpleGeneratorHostKeyProvider hostKeys = new SimpleGeneratorHostKeyProvider();
        hostKeys.setAlgorithm(KeyUtils.RSA_ALGORITHM);
        server.setKeyPairProvider(hostKeys);
        // Only the password is checked, so the "user" name given to the service is arbitrary.
        server.setPasswordAuthenticator((user, password, session) -> "secret".equals(password));
        server.setCommandFactory(new ScpCommandFactory());
        // The virtual file system makes remote relative paths such as "in" and "tree" resolve
        // under root.
        server.setFileSystemFactory(new VirtualFileSystemFactory(root.toPath()));
        server.start();
        service = new ScpFileService("127.0.0.1", server.getPort(), "user", "secret");
        service.open();
    }

    @After
    public void stopServer() throws Exception {
        service.close();
        server.stop(true);
    }

    @Test
    public void copiesFilesAndDirectoriesBothWays() throws Exception {
        byte[] data = "file content over scp".getBytes(StandardCharsets.UTF_8);
        // The file is written into "in", so that directory is made on the server side first.
        new File(root, "in").mkdir();
        // The length is passed up front because SCP announces a file's size before sending its
        // content.
        service.writeFile(new ByteArrayInputStream(data), "a.txt", "in", data.length, null, FileService.TransferListener.NULL);
        assertEquals("file content over scp", new String(Files.readAllBytes(new File(root, "in/a.txt").toPath()), StandardCharsets.UTF_8));

        ByteArrayOutputStream read = new ByteArrayOutputStream();
        service.readFile("in/a.txt", read, false, FileService.TransferListener.NULL);
        assertEquals("file content over scp", read.toString("UTF-8"));

        File local = folder.newFolder("tree");
        Files.write(new File(local, "b.txt").toPath(), data);
        new File(local, "sub").mkdir();
        Files.write(new File(local, "sub/c.txt").toPath(), data);
        final List<String> completed = new ArrayList<String>();
        // The local folder is uploaded under its own name, "tree". Only its two files, b.txt and
        // sub/c.txt, count as completed transfers; the sub directory does not.
        service.writeDirectory(local, new Recorder(completed));
        assertTrue(new File(root, "tree/sub/c.txt").isFile());
        assertEquals(2, completed.size());

        File back = folder.newFolder("back");
        // Reading "tree" into back recreates it as back/tree, with the same nested layout.
        service.readDirectory("tree", back, false, FileService.TransferListener.NULL);
        assertEquals(data.length, new File(back, "tree/sub/c.txt").length());
        assertEquals(data.length, new File(back, "tree/b.txt").length());
    }

    @Test
    public void reportsMissingRemoteFileAsOperationException() throws Exception {
        try {
            service.readFile("missing.txt", new ByteArrayOutputStream(), false, FileService.TransferListener.NULL);
            fail();
        } catch (FileService.OperationException expected) {
            // The error carries a non-zero code and a message that names the missing path.
            assertTrue(expected.code.getCode() != 0);
            assertTrue(expected.getMessage(), expected.getMessage().contains("missing.txt"));
        }
    }

    /**
     * Records only the paths of completed transfers and ignores the start, progress and directory
     * events.
     */
    private static class Recorder implements FileService.TransferListener {
        private final List<String> completed;

        Recorder(List<String> completed) {
            this.completed = completed;
        }

        public void onTransferStarted(String path) {
        }

        public void onTransferProgress(String path, long current, long total) {
        }

        public void onTransferCompleted(String path, long length) {
            completed.add(path);
        }

        public void onDirectoryCreated(String path) {
        }
    }
}
