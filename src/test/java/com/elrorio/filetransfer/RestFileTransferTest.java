/*
 * Each test starts a RestFileServer on a fresh root folder and connects a RestFileTransfer to the
 * port that start() returns, using the same empty base path and credentials. The test then works
 * through the FileTransfer API and checks the files on the server's disk. After each test the
 * client disconnects before the server stops. The tests cover upload, listing and download,
 * refusal messages, keeping debug logging to its own logger, resumed upload and mdelete scoped to
 * the current folder.
 */
package com.elrorio.filetransfer;

import com.elrorio.stubs.restfiles.RestFileServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class RestFileTransferTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private RestFileServer server;
    private RestFileTransfer transfer;
    private File root;
    private File local;

    @Before
    public void connect() throws Exception {
        root = folder.newFolder("root");
        local = folder.newFolder("local");
        server = new RestFileServer(root, "", "user", "secret");
        // server.start() returns the port it listens on, which is handed straight to the client.
        transfer = new RestFileTransfer("127.0.0.1", server.start(), "", "user", "secret");
        transfer.setLocalDir(local);
        transfer.connect();
    }

    @After
    public void disconnect() {
        transfer.disconnect();
        server.stop();
    }

    @Test
    public void uploadsListsAndDownloads() throws Exception {
        write(new File(local, "a.txt"), "hello over rest");
        transfer.makeDir("in");
        transfer.setDir("in");
        // Takes a.txt from the local folder and stores it under the same name in the current
        // remote folder "in".
        transfer.upload("a.txt");

        List<?> listing = Collections.list(transfer.getDirListing());
        assertEquals(1, listing.size());
        assertEquals("a.txt", ((FileTransferRemoteFile) listing.get(0)).getFilename());
        // 15 bytes, the length of "hello over rest".
        assertEquals(15L, ((FileTransferRemoteFile) listing.get(0)).getFilesize());

        // The local name comes first and the remote name second.
        File copy = transfer.download("copy.txt", "a.txt");
        assertEquals("hello over rest", read(copy));
        assertFalse(transfer.exists("missing.txt"));
        // The string listing must hold exactly one line: "-rw", the other fields, then the name
        // and a trailing newline.
        assertTrue(transfer.getDirListingAsString(), transfer.getDirListingAsString().matches("-rw .* a\\.txt\n"));
    }

    @Test
    public void refusalsSayWhatIsWrongAndDebugKeepsToItsOwnLogger() throws Exception {
        write(new File(root, "plain.txt"), "x");
        try {
            // Changing into a regular file must fail with a message that names the file and says
            // it is not a directory.
            transfer.setDir("plain.txt");
            fail();
        } catch (FileTransferException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("plain.txt is not a directory"));
        }
        try {
            // A local folder that does not exist is rejected with IllegalArgumentException rather
            // than FileTransferException.
            transfer.setLocalDir(new File(local, "missing"));
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("is not a directory"));
        }
        // Turning debug on must leave the global root logger's level as it was.
        Level root = Logger.getLogger("").getLevel();
        transfer.setDebug(true);
        assertEquals(root, Logger.getLogger("").getLevel());
    }

    @Test
    public void resumedUploadSendsTheRestOfTheLocalFile() throws Exception {
        write(new File(local, "b.txt"), "0123456789");
        write(new File(root, "b.txt"), "01234");
        // With the resume flag set, the server copy already holds "01234", and the final content
        // must equal the full local file.
        transfer.upload(new File(local, "b.txt"), "b.txt", true);
        assertEquals("0123456789", read(new File(root, "b.txt")));
    }

    @Test
    public void mdeleteDeletesInTheCurrentDirectory() throws Exception {
        new File(root, "in").mkdir();
        write(new File(root, "in/x.log"), "x");
        write(new File(root, "in/y.txt"), "y");
        write(new File(root, "x.log"), "x");
        transfer.setDir("in");
        // The pattern is a regular expression and applies only to the current remote folder "in".
        // So x.log in the root and y.txt in "in" both survive.
        transfer.mdelete(".*\\.log");
        assertFalse(new File(root, "in/x.log").exists());
        assertTrue(new File(root, "in/y.txt").exists());
        assertTrue(new File(root, "x.log").exists());
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
