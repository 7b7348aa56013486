/*
 * Exercises RemoteFileClient end to end against an in-process RemoteFileServer that serves a
 * temporary "root" folder, so each test can check results both through the client and directly on
 * disk. Before every test, connect starts a fresh server and a connected client; after it,
 * disconnect closes the client and then stops the server. The client helper builds every client
 * with the pass-through security handler, so uploads, listings, resumed streams, compression, rate
 * settings and error recovery are tested without authentication or stream protection.
 */
package com.elrorio.inet;

import com.elrorio.stubs.remotefiles.RemoteFileServer;
import com.elrorio.util.BitRate;
import com.elrorio.util.io.StreamProtectionService;
import com.elrorio.util.net.ConnectionDescriptor;
import com.elrorio.util.net.TransportAddress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class RemoteFileClientTest {

    // The stand-in server neither authenticates nor protects data.
    private static final SecurityHandler NO_SECURITY = new SecurityHandler() {
        public void apply(ControlSession session, Authenticator authenticator) {
        }

        // Both wrappers hand back the very stream they receive, so bytes travel between client and
        // server unchanged.
        public StreamProtectionService dataTransferProtection(ControlSession session, ProtectionSettings settings, String accountName, int blockSize) {
            return new StreamProtectionService() {
                public InputStream wrapInput(InputStream source) {
                    return source;
                }

                public OutputStream wrapOutput(OutputStream target) {
                    return target;
                }
            };
        }
    };

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private RemoteFileServer server;
    private RemoteFileClient client;
    private File root;
    private ConnectionDescriptor descriptor;

    @Before
    public void connect() throws Exception {
        root = folder.newFolder("root");
        server = new RemoteFileServer(root);
        // start() supplies the port, so each test's client reaches the server that was just
        // started for it.
        descriptor = new ConnectionDescriptor(new TransportAddress("127.0.0.1", server.start()), 5000L);
        client = client(BitRate.megabitsPerSecond(100L));
    }

    /**
     * Passes the same rate for both rate arguments and connects the client before returning it.
     * The caller owns the client and must disconnect it, as disconnect does for the field and the
     * rate test does for its own client.
     */
    private RemoteFileClient client(BitRate rate) throws IOException {
        RemoteFileClient client = RemoteFileClient.create(NO_SECURITY, new Authenticator() {
        }, connection -> {
        }, "user", 4096, Logger.getAnonymousLogger(), rate, rate, false, descriptor);
        client.connect2();
        return client;
    }

    @After
    public void disconnect() throws IOException {
        client.disconnect();
        server.stop();
    }

    @Test
    public void uploadsListsAndDownloads() throws Exception {
        // "hello remote files" is 18 bytes in UTF-8, which is the length the listing must report.
        client.upload(bytes("hello remote files"), "a.txt", 0L, false, null);

        List<FileInfo> entries = client.listFiles("");
        assertEquals(1, entries.size());
        assertEquals("a.txt", entries.get(0).name);
        assertEquals(18L, entries.get(0).length);

        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        client.download("a.txt", 0L, copy, false, null);
        assertEquals("hello remote files", copy.toString("UTF-8"));
    }

    @Test
    public void resumesStreamedUploadAndDownload() throws Exception {
        // "first half|" is 11 bytes, so an upload resumed at offset 11 appends right after it.
        Files.write(new File(root, "b.txt").toPath(), "first half|".getBytes(StandardCharsets.UTF_8));

        OutputStream upload = client.openUpload("b.txt", 11L, false);
        upload.write("second half".getBytes(StandardCharsets.UTF_8));
        upload.close();
        assertEquals("first half|second half", new String(Files.readAllBytes(new File(root, "b.txt").toPath()), StandardCharsets.UTF_8));

        // Reading from offset 6 skips "first " and yields the remaining 16 bytes.
        InputStream download = client.openDownload("b.txt", 6L, false);
        ByteArrayOutputStream rest = new ByteArrayOutputStream();
        for (int b; (b = download.read()) >= 0; ) {
            rest.write(b);
        }
        download.close();
        assertEquals("half|second half", rest.toString("UTF-8"));
    }

    @Test
    public void downloadsCompressedWhenTheClientIsSetToCompress() throws Exception {
        client.upload(bytes("squeeze me squeeze me squeeze me"), "c.txt", 0L, true, null);
        // Whatever the upload flag does on the wire, the file on disk must hold the plain text.
        assertEquals("squeeze me squeeze me squeeze me", new String(Files.readAllBytes(new File(root, "c.txt").toPath()), StandardCharsets.UTF_8));

        client.setCompressed(true);
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        client.download("c.txt", 0L, copy, false, null);
        assertEquals("squeeze me squeeze me squeeze me", copy.toString("UTF-8"));
    }

    @Test
    public void uploadsUnlimitedWhenNotRateLimited() throws Exception {
        // Throttled to 8 kbit/s, each 16 KiB transfer would take 16 * 1024 * 8 / 8000 seconds,
        // about 16.4 s. Finishing both within 5 s shows this client setup does not slow them down.
        RemoteFileClient slow = client(BitRate.kilobitsPerSecond(8L));
        long start = System.nanoTime();
        slow.upload(new ByteArrayInputStream(new byte[16 * 1024]), "e.bin", 0L, false, null);
        OutputStream upload = slow.openUpload("f.bin", 0L, false);
        upload.write(new byte[16 * 1024]);
        upload.close();
        slow.disconnect();
        assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(5));
        assertEquals(16 * 1024, new File(root, "f.bin").length());
    }

    @Test
    public void failedRequestLeavesTheSessionUsable() throws Exception {
        try {
            // getFileInfo must fail with an IOException for a name the server root does not hold.
            client.getFileInfo("missing.txt");
            fail();
        } catch (IOException expected) {
        }
        // After that failure, the same session must still answer a ping and carry a new upload.
        client.ping();
        client.upload(bytes("x"), "d.txt", 0L, false, null);
        assertEquals(1L, client.getFileInfo("d.txt").length);
    }

    private static InputStream bytes(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }
}
