/*
 * Tests the SFTP version 4 client SftpClient4 against an Apache SSHD SFTP subsystem serving a
 * temporary folder. Before each test a new SSH connection and session are opened, the sftp
 * subsystem is started and the client is built on that session, and afterwards the connection is
 * closed. The first test checks the negotiated version and supported stat flags, and writes 100000
 * random bytes through SftpRandomAccessFile2. It then sets and reads back times, lists the
 * directory and reads the file's tail from an offset. The second test checks the status codes
 * carried by failed requests.
 */
package com.elrorio.inet.sftp.v4;

import com.elrorio.inet.file.JAcl;
import com.elrorio.inet.file.JFile;
import com.elrorio.inet.file.JFileOpenFlags;
import com.elrorio.inet.sftp.SftpConfiguration;
import com.elrorio.inet.sftp.SftpException;
import com.elrorio.inet.sftp.packets.SftpFileAttributes;
import com.elrorio.inet.sftp.v4.packets.AttributePresenceFlags2;
import com.elrorio.inet.sftp.v4.packets.SftpFileAttributes2;
import com.elrorio.inet.ssh.Ssh;
import com.elrorio.inet.ssh.SshServerRule;
import com.elrorio.inet.ssh.connection.ConnectionClient;
import com.elrorio.inet.ssh.connection.ConnectionConfiguration;
import com.elrorio.inet.ssh.connection.channels.SessionClient;
import com.elrorio.inet.ssh.util.SshParameters;
import com.elrorio.util.DomainConnectionSettings;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class SftpClient4Test {

    private final TemporaryFolder root = new TemporaryFolder();
    private final SshServerRule sshd = new SshServerRule() {
        @Override
        protected void configure(SshServer server) {
            server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
            server.setFileSystemFactory(new VirtualFileSystemFactory(root.getRoot().toPath()));
        }
    };

    /**
     * The outer rule creates the folder before the server rule's configure reads root.getRoot().
     */
    @Rule
    public RuleChain rules = RuleChain.outerRule(root).around(sshd);

    private ConnectionClient connection;
    private SftpClient4 client;

    @Before
    public void connect() throws Exception {
        connection = Ssh.openConnection(new SshParameters("127.0.0.1", sshd.getPort(), "user", "secret"), 10000,
                new ConnectionConfiguration());
        SessionClient session = connection.openSession(10000, 32768);
        session.startSubsystem("sftp");
        // The client is built on a session whose sftp subsystem is already running, and the tests
        // expect version 4 afterwards.
        client = new SftpClient4(session, new SftpConfiguration());
    }

    @After
    public void disconnect() {
        // Only the connection is closed; the session and the client are not closed separately.
        connection.close();
    }

    @Test(timeout = 30000)
    public void writesStatsListsAndReadsARemoteFile() throws Exception {
        assertEquals(4, client.getVersion());
        // The server must report support for both modify and access times, otherwise the setStat
        // results below could not be checked.
        assertTrue(client.getStatFlags().isPresent(AttributePresenceFlags2.MODIFYTIME));
        assertTrue(client.getStatFlags().isPresent(AttributePresenceFlags2.ACCESSTIME));
        client.mkdir("/in", new SftpFileAttributes2());
        SftpFile4 file = (SftpFile4) client.getFile(client.getFile("/in"), "a.bin");
        byte[] data = new byte[100000];
        // The fixed seed 1 makes the 100000 bytes the same on every run.
        new Random(1).nextBytes(data);
        SftpRandomAccessFile2 out = new SftpRandomAccessFile2(file, JFileOpenFlags.WRITE, new JAcl.Mask(0640));
        out.write(data, 0, data.length);
        assertEquals(data.length, out.length());
        // The file is closed before the on-disk copy is compared, so every written byte has
        // reached the server.
        out.close();
        assertArrayEquals(data, Files.readAllBytes(new File(root.getRoot(), "in/a.bin").toPath()));

        SftpFileAttributes2 times = new SftpFileAttributes2();
        // Times are in seconds: 1200000000 s later shows up through JFile.lastModified as
        // 1200000000000 ms.
        times.setAccessTime(1000000000L);
        times.setModifyTime(1200000000L);
        client.setStat("/in/a.bin", times);
        SftpFileAttributes a = client.stat("/in/a.bin");
        assertEquals(DomainConnectionSettings.REGULAR, a.getType());
        assertEquals(Long.valueOf(data.length), a.getSize());
        assertEquals(Long.valueOf(1200000000L), a.getModifyTime());
        assertEquals(Long.valueOf(1000000000L), a.getAccessTime());
        assertEquals(DomainConnectionSettings.DIRECTORY, client.lstat("/in").getType());

        JFile[] listed = client.getFile("/in").listFiles();
        assertEquals(1, listed.length);
        // The listed file's path is the parent "/in" joined with the entry name.
        assertEquals("/in/a.bin", listed[0].getPath());
        assertEquals(data.length, listed[0].length());
        assertEquals(1200000000000L, listed[0].lastModified());

        SftpRandomAccessFile2 in = new SftpRandomAccessFile2(file, JFileOpenFlags.READ, new JAcl.Mask(0));
        // After seeking to 60000, the last 40000 bytes remain. The loop repeats read because one
        // call may return fewer bytes than asked.
        in.seek(60000);
        byte[] back = new byte[40000];
        for (int off = 0, n; off < back.length; off += n) {
            n = in.read(back, off, back.length - off);
        }
        assertArrayEquals(Arrays.copyOfRange(data, 60000, 100000), back);
        // At end of file, read returns -1 instead of 0.
        assertEquals(-1, in.read(new byte[1], 0, 1));
        in.close();
    }

    @Test(timeout = 30000)
    public void reportsTheStatusOfAFailedRequest() throws Exception {
        try {
            client.stat("/missing");
            fail();
        } catch (SftpException e) {
            // A missing path fails with status 2, carried on the SftpException.
            assertEquals(2, e.getStatus());
        }
        try {
            // The constructor opens the remote file itself, so a missing parent directory throws
            // here, before any read.
            new SftpRandomAccessFile2((SftpFile4) client.getFile("/missing/a"), JFileOpenFlags.READ, new JAcl.Mask(0));
            fail();
        } catch (SftpException e) {
            assertEquals(2, e.getStatus());
        }
        // The same client keeps working after the failed requests above.
        client.mkdir("/d", new SftpFileAttributes2());
        assertEquals(DomainConnectionSettings.DIRECTORY, client.stat("/d").getType());
    }
}
