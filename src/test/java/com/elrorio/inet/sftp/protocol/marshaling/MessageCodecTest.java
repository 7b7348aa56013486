/*
 * Speaks raw SFTP version 3 with an Apache SSHD SFTP subsystem through MessageCodec, encoding each
 * request and decoding the reply, so a whole file life cycle tests the codec. The test
 * initialises, resolves ".", creates a directory, then opens, writes, closes and sets attributes
 * on a file. It then stats it, reopens it to read part of it and past its end, renames it, lists
 * the directory and stats a missing path. Exchange sends one request and blocks for one reply, so
 * every call is strictly sequential. The results are also checked against the server's temporary
 * root on disk.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.inet.sftp.protocol.messages.FileAttributes;
import com.elrorio.inet.sftp.protocol.messages.FileOpenFlags;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.messages.SshFxpAttrs;
import com.elrorio.inet.sftp.protocol.messages.SshFxpClose;
import com.elrorio.inet.sftp.protocol.messages.SshFxpData;
import com.elrorio.inet.sftp.protocol.messages.SshFxpHandle;
import com.elrorio.inet.sftp.protocol.messages.SshFxpInit;
import com.elrorio.inet.sftp.protocol.messages.SshFxpMkdir;
import com.elrorio.inet.sftp.protocol.messages.SshFxpName;
import com.elrorio.inet.sftp.protocol.messages.SshFxpOpen;
import com.elrorio.inet.sftp.protocol.messages.SshFxpOpendir;
import com.elrorio.inet.sftp.protocol.messages.SshFxpRead;
import com.elrorio.inet.sftp.protocol.messages.SshFxpReaddir;
import com.elrorio.inet.sftp.protocol.messages.SshFxpRealPath;
import com.elrorio.inet.sftp.protocol.messages.SshFxpRename;
import com.elrorio.inet.sftp.protocol.messages.SshFxpSetStat;
import com.elrorio.inet.sftp.protocol.messages.SshFxpStat;
import com.elrorio.inet.sftp.protocol.messages.SshFxpStatus;
import com.elrorio.inet.sftp.protocol.messages.SshFxpVersion;
import com.elrorio.inet.sftp.protocol.messages.SshFxpWrite;
import com.elrorio.inet.ssh.Ssh;
import com.elrorio.inet.ssh.SshServerRule;
import com.elrorio.inet.ssh.connection.ConnectionClient;
import com.elrorio.inet.ssh.connection.ConnectionConfiguration;
import com.elrorio.inet.ssh.connection.channels.SessionClient;
import com.elrorio.inet.ssh.util.SshParameters;
import com.elrorio.util.DomainConnectionSettings;
import com.elrorio.util.Permissions;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;
import org.junit.rules.RuleChain;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessageCodecTest {

    /**
     * The folder is not a rule on its own. The chain below creates it before the server rule runs
     * configure, where root.getRoot() would throw if the folder did not exist yet.
     */
    private final TemporaryFolder root = new TemporaryFolder();
    private final SshServerRule sshd = new SshServerRule() {
        @Override
        protected void configure(SshServer server) {
            server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
            server.setFileSystemFactory(new VirtualFileSystemFactory(root.getRoot().toPath()));
        }
    };

    @Rule
    public TestRule chain = RuleChain.outerRule(root).around(sshd);

    @Test(timeout = 30000)
    public void speaksSftp3WithAServer() throws Exception {
        ConnectionClient client = Ssh.openConnection(new SshParameters("127.0.0.1", sshd.getPort(), "user", "secret"),
                10000, new ConnectionConfiguration());
        try {
            SessionClient channel = client.openSession(10000, 32768);
            channel.startSubsystem("sftp");
            // The codec is prepared for version 3 by Messages3.init before any message is written
            // or read.
            MessageCodec codec = Messages3.init(new MessageCodec());
            Exchange x = new Exchange(codec, channel);

            // The client offers version 3 with no extensions, and the server must answer with
            // version 3.
            assertEquals(3, ((SshFxpVersion) x.call(new SshFxpInit(3, new HashMap<String, String>()))).version);
            // "." resolves to "/" because the virtual file system presents the temporary folder as
            // the root.
            assertEquals("/", ((SshFxpName) x.call(new SshFxpRealPath(1, "."))).entries[0].filename);
            assertOk(x.call(new SshFxpMkdir(2, "/dir", attributes(null, null))));
            // The open returns an opaque handle that the write and close below must reuse.
            byte[] handle = ((SshFxpHandle) x.call(new SshFxpOpen(3, "/dir/a.txt",
                    new FileOpenFlags(false, true, false, true, true, false), attributes(null, null)))).handle;
            // "hello sftp" is 10 bytes written at offset 0, which is why the stat and the listing
            // below expect size 10.
            assertOk(x.call(new SshFxpWrite(4, handle, 0, "hello sftp".getBytes("UTF-8"))));
            assertOk(x.call(new SshFxpClose(5, handle)));
            // The helper uses the same time for access and modification, and the stat below checks
            // the modification time and the octal 0640 permissions.
            assertOk(x.call(new SshFxpSetStat(6, "/dir/a.txt", attributes(new Permissions(0640), 1000000000))));

            FileAttributes stat = ((SshFxpAttrs) x.call(new SshFxpStat(7, "/dir/a.txt"))).attributes;
            assertEquals(Long.valueOf(10), stat.size);
            assertEquals(DomainConnectionSettings.REGULAR, stat.fileType);
            assertEquals(new Permissions(0640), stat.permissions);
            assertEquals(Integer.valueOf(1000000000), stat.modificationTime);

            handle = ((SshFxpHandle) x.call(new SshFxpOpen(8, "/dir/a.txt",
                    new FileOpenFlags(true, false, false, false, false, false), attributes(null, null)))).handle;
            // Reading up to 100 bytes from offset 6 of the 10-byte file returns only the remaining
            // 4 bytes, "sftp".
            assertArrayEquals("sftp".getBytes("UTF-8"), ((SshFxpData) x.call(new SshFxpRead(9, handle, 6, 100))).data);
            // Offset 10 equals the file size, so the server answers with status 1 (EOF) instead of
            // data.
            assertEquals(1 /* EOF */, ((SshFxpStatus) x.call(new SshFxpRead(10, handle, 10, 100))).statusCode);
            assertOk(x.call(new SshFxpClose(11, handle)));

            assertOk(x.call(new SshFxpRename(12, "/dir/a.txt", "/dir/b.txt")));
            handle = ((SshFxpHandle) x.call(new SshFxpOpendir(13, "/dir"))).handle;
            boolean listed = false;
            // Readdir is repeated until the reply is no longer a name message, meaning a status
            // ends the listing. Each batch is scanned for b.txt with size 10.
            for (Message m; (m = x.call(new SshFxpReaddir(14, handle))) instanceof SshFxpName; ) {
                for (SshFxpName.Entry entry : ((SshFxpName) m).entries) {
                    listed |= entry.filename.equals("b.txt") && entry.attributes.size == 10;
                }
            }
            assertTrue(listed);
            assertOk(x.call(new SshFxpClose(15, handle)));
            assertEquals("hello sftp", new String(Files.readAllBytes(new File(root.getRoot(), "dir/b.txt").toPath()), "UTF-8"));
            // Stat on a path that does not exist returns status 2 instead of attributes.
            assertEquals(2 /* NO_SUCH_FILE */, ((SshFxpStatus) x.call(new SshFxpStat(16, "/missing"))).statusCode);
            channel.close();
        } finally {
            client.close();
        }
    }

    /**
     * Builds regular-file attributes with the given permissions and the same time in both time
     * fields; null permissions and time leave those fields empty.
     */
    private static FileAttributes attributes(Permissions permissions, Integer time) {
        return new FileAttributes(null, null, null, DomainConnectionSettings.REGULAR, permissions, time, time,
                new HashMap<String, String>());
    }

    private static void assertOk(Message reply) {
        // The cast throws ClassCastException, failing the test, whenever the reply is not a status
        // message.
        assertEquals(0, ((SshFxpStatus) reply).statusCode);
    }

    private static final class Exchange {
        private final MessageCodec codec;
        private final SessionClient channel;

        Exchange(MessageCodec codec, SessionClient channel) {
            this.codec = codec;
            this.channel = channel;
        }

        /**
         * One request is written and exactly one reply is read. Replies are not matched to request
         * ids, so this only works with a single request outstanding.
         */
        Message call(Message request) throws Exception {
            codec.write(request, channel.getOutputStream());
            return codec.read(channel.getInputStream());
        }
    }
}
