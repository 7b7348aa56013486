/*
 * Runs an Apache MINA SSHD server with the SFTP subsystem, whose virtual file system is rooted in
 * a temporary folder, and connects to it through SftpFileTransferFactory. The RuleChain creates
 * both folders before the server starts and tears the server down before they are deleted. The
 * first test uses the default server and expects the SftpClient4 implementation, covering upload,
 * append, filtered listing, timestamps, download, checksum and delete. The second test limits the
 * server to protocol version 3 and expects the client to fall back to SftpClient3.
 */
package com.elrorio.filetransfer;

import com.elrorio.inet.sftp.v3.SftpClient3;
import com.elrorio.inet.sftp.v4.SftpClient4;
import com.elrorio.inet.ssh.SshServerRule;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.sftp.SftpModuleProperties;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SftpTransferTest {

    private final TemporaryFolder root = new TemporaryFolder();
    private final TemporaryFolder local = new TemporaryFolder();
    private final SshServerRule sshd = new SshServerRule() {
        @Override
        protected void configure(SshServer server) {
            server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
            server.setFileSystemFactory(new VirtualFileSystemFactory(root.getRoot().toPath()));
        }
    };

    /**
     * The outer rule runs first and finishes last, so root and local exist for the server's whole
     * lifetime.
     */
    @Rule
    public RuleChain rules = RuleChain.outerRule(root).around(local).around(sshd);

    private FileTransfer connect() throws Exception {
        FileTransfer transfer = new SftpFileTransferFactory().transferFor(
                new FileTransferParameters("127.0.0.1", sshd.getPort(), "user", "secret"));
        transfer.setLocalDir(local.getRoot());
        transfer.connect();
        return transfer;
    }

    /**
     * The timeout makes a stalled handshake or transfer fail the test instead of hanging it.
     */
    @Test(timeout = 30000)
    public void uploadsListsAndDownloads() throws Exception {
        FileTransfer transfer = connect();
        try {
            assertTrue(transfer.getImplementation() instanceof SftpClient4);
            Files.write(new File(local.getRoot(), "report.csv").toPath(), "a;b\n1;2\n".getBytes("UTF-8"));
            transfer.makeDir("out");
            transfer.setDir("out");
            // The virtual file system root reads as "/", so the new folder reads as "/out".
            assertEquals("/out", transfer.getDir());
            transfer.upload("report.csv");
            transfer.upload("x".getBytes("UTF-8"), "other.txt");
            // The true flag appends, so "x" followed by "y" leaves "xy" on the server.
            transfer.upload("y".getBytes("UTF-8"), "other.txt", true);
            assertEquals("a;b\n1;2\n", new String(Files.readAllBytes(new File(root.getRoot(), "out/report.csv").toPath()), "UTF-8"));
            assertEquals("xy", new String(Files.readAllBytes(new File(root.getRoot(), "out/other.txt").toPath()), "UTF-8"));

            // The regular expression keeps only report.csv; its size of 8 counts "a;b\n1;2\n",
            // newlines included.
            FileTransferRemoteFile listed = (FileTransferRemoteFile) transfer.getDirListing(".*\\.csv").nextElement();
            assertEquals("report.csv", listed.getFilename());
            assertEquals(8, listed.getFilesize());
            assertFalse(listed.isDirectory());
            // The name listing of "out" holds report.csv and other.txt.
            assertEquals(2, Collections.list(transfer.getNameListing()).size());

            transfer.setFileTimestamp("report.csv", new Date(1200000000000L));
            assertEquals(new Date(1200000000000L), transfer.getFileTimestamp("report.csv"));
            // An absolute remote path is accepted as well as a name relative to the current
            // folder.
            File copy = transfer.download("copy.csv", "/out/report.csv");
            assertEquals("a;b\n1;2\n", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
            // Compares the local copy with the remote file by checksum.
            assertTrue(transfer.sameChecksum(copy, "report.csv"));

            transfer.deleteFile("other.txt");
            assertFalse(transfer.exists("other.txt"));
        } finally {
            transfer.disconnect();
        }
    }

    @Test(timeout = 30000)
    public void fallsBackToVersion3WhereTheServerSpeaksNoOther() throws Exception {
        // Must be set before connect, because the protocol version is agreed when the session
        // opens.
        SftpModuleProperties.SFTP_VERSION.set(sshd.server, 3);
        FileTransfer transfer = connect();
        try {
            assertTrue(transfer.getImplementation() instanceof SftpClient3);
            assertFalse(transfer.getImplementation() instanceof SftpClient4);
            transfer.upload("v3".getBytes("UTF-8"), "v3.txt");
            FileTransferRemoteFile listed = (FileTransferRemoteFile) transfer.getDirListing().nextElement();
            assertEquals("v3.txt", listed.getFilename());
            // 2 bytes, the length of "v3".
            assertEquals(2, listed.getFilesize());
            File copy = transfer.download("v3.txt");
            assertEquals("v3", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
        } finally {
            transfer.disconnect();
        }
    }
}
