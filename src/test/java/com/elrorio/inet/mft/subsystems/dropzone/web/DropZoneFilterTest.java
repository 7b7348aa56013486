/*
 * Starts a management server in a fresh temporary folder, connects a manager client with the same
 * admin login, and creates a domain with one account and a drop zone for that account's "/in"
 * folder. Each test then sends plain HTTP requests to the web port at the URL the manager reports
 * for a zone. The tests check the status codes, the uploaded file on disk, a copy made by an
 * upload trigger, and the HTML of the zone's page. The @Before and @After methods pair the connect
 * and start with a disconnect and stop for every test.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

import com.elrorio.inet.mft.DropZoneDescriptor;
import com.elrorio.inet.mft.management.client.api.ManagerSubsystem;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.EventServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.ServerRule;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.inet.mft.transport.events.FileUploadEvent;
import com.elrorio.inet.mft.workflow.ActionContext;
import com.elrorio.inet.mft.workflow.Trigger;
import com.elrorio.inet.mft.workflow.actions.CopyFileAction;
import com.elrorio.inet.vfs.AccessPermissions;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.inet.vfs.VirtualLocalFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DropZoneFilterTest {

    /**
     * Gives each test its own root folder for the server home, the account's folder, the SSL
     * properties and the trigger's copies, all removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ManagementServer server;
    private ManagerSubsystem manager;
    private File home;

    @Before
    public void startServer() throws Exception {
        Properties settings = new Properties();
        settings.setProperty(ManagementServer.HOME, folder.getRoot().getPath());
        // Both ports are set to "0" and the test never assumes a number: it reads the real ports
        // back through getPort and getWebPort.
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
        home = folder.newFolder("bob");
        // The account's only virtual root "/" maps to the home folder, so the zone's "/in" path is
        // the folder home/in that the first test reads.
        ServerRule.putAccount(server, "sales", new Account("Bob", "bob", "pw".toCharArray(), new VirtualFileDescriptor[]{
            new VirtualLocalFileDescriptor("/", new AccessPermissions(), home.getPath(), true)}, null));
        // The zone is named "inbox" and sits in the domain "sales"; the tests look up its URL by
        // these two names.
        manager.storeDropZone("sales", new DropZoneDescriptor("inbox", "bob", "/in", true, false, "bob", null));
    }

    @After
    public void stopServer() throws Exception {
        // The client disconnects before the server stops, so it is not left talking to a closed
        // server.
        manager.disconnect();
        server.stop();
    }

    @Test
    public void uploadPageAcceptsAFileIntoTheZone() throws Exception {
        String zone = manager.getDropZoneUrl("sales", "inbox");
        assertEquals(200, call("GET", zone, null));
        // call() always sends the file name order.txt, so the upload lands as home/in/order.txt.
        assertEquals(201, call("POST", zone, "order 7"));
        assertEquals("order 7", new String(Files.readAllBytes(new File(home, "in/order.txt").toPath()),
            StandardCharsets.UTF_8));
        // A second upload under the same name order.txt must be refused with 409.
        assertEquals(409, call("POST", zone, "order 8"));
        // A zone name the domain does not have gives 404.
        assertEquals(404, call("GET", manager.getDropZoneUrl("sales", "outbox"), null));
    }

    @Test
    public void anUploadRunsTheTriggerSetWithTheEventService() throws Exception {
        File copies = folder.newFolder("copies");
        ActionContext copy = new ActionContext(CopyFileAction.class);
        // "%File%" is handed to the copy action as its file parameter, and the copies folder is
        // its destination.
        copy.setParameter("file", "%File%");
        copy.setParameter("destination", copies.getPath());
        List<ActionContext> actions = new ArrayList<ActionContext>(Collections.singletonList(copy));
        // The trigger is set for FileUploadEvent, so the POST below should run the copy action.
        manager.setEventService("sales", new EventServiceDescriptor(new ArrayList<Trigger>(Collections.singletonList(
            new Trigger("copy", "", FileUploadEvent.class, "", 0, actions, true, null, null)))));
        assertEquals(201, call("POST", manager.getDropZoneUrl("sales", "inbox"), "order 7"));
        File copied = new File(copies, "order.txt");
        // The copy is made apart from the request, so the test polls up to 100 times, 100 ms apart
        // (about 10 s), until the file holds the 7 bytes of "order 7". File.length() gives 0 while
        // the file is missing. If it never appears, readAllBytes below throws.
        for (int i = 0; i < 100 && copied.length() < "order 7".length(); i++) {
            Thread.sleep(100);
        }
        assertEquals("order 7", new String(Files.readAllBytes(copied.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void pageShowsTheUploadFormInTheZonesTheme() throws Exception {
        // A second zone over the same folder, with the theme "sunny".
        manager.storeDropZone("sales", new DropZoneDescriptor("orders", "bob", "/in", true, false, "bob", "sunny"));
        String zone = manager.getDropZoneUrl("sales", "orders");
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getWebPort() + zone)
            .openConnection();
        String page = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The page must show the zone name as its heading and carry "sunny/default" as a class.
        assertTrue(page, page.contains("<h1>orders</h1>") && page.contains("class=\"sunny/default\""));
        // The form must post back to the zone's own path and have a file input named "file", which
        // is the part name call() sends.
        assertTrue(page, page.contains("action=\"" + zone + "\"") && page.contains("<input type=\"file\" name=\"file\">"));
    }

    /**
     * Returns the HTTP status code. For a non-null file it writes a hand-built multipart body with
     * boundary "b0undary" and a single part named "file" with file name order.txt, holding the
     * given text. getResponseCode sends the request, with no body when file is null.
     */
    private int call(String method, String path, String file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getWebPort() + path)
            .openConnection();
        connection.setRequestMethod(method);
        if (file != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0undary");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("--b0undary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"order.txt\"\r\n"
                    + "Content-Type: text/plain\r\n\r\n" + file + "\r\n--b0undary--\r\n").getBytes(StandardCharsets.UTF_8));
            }
        }
        return connection.getResponseCode();
    }
}
