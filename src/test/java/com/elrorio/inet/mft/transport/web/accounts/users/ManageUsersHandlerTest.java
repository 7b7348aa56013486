/*
 * Tests the web pages for listing and adding users against a management server started afresh for
 * each test in a temporary home folder. Setup starts the server, connects a manager client to it,
 * and creates a domain with one administering account and one plain account. It also installs a
 * cookie manager so a web login lasts across requests. Each test drives the web port through call,
 * which records the status of the last response in a field the assertions read, while the manager
 * client checks what was actually stored.
 */
package com.elrorio.inet.mft.transport.web.accounts.users;

import com.elrorio.inet.mft.DlpRule;
import com.elrorio.inet.mft.management.client.api.ManagerSubsystem;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.resources.FtpResourceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.ServerRule;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.inet.vfs.AccessPermissions;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.inet.vfs.DomainAdministration;
import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.inet.vfs.VirtualLocalFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ManageUsersHandlerTest {

    /**
     * TemporaryFolder gives each test a fresh directory, used as the server home, for the
     * manager's SSL properties file and for account root folders; JUnit deletes it after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ManagementServer server;
    private ManagerSubsystem manager;
    /**
     * Status code of the most recent call; every status assertion refers to the request made just
     * before it.
     */
    private int status;
    private String location;

    @Before
    public void startServer() throws Exception {
        Properties settings = new Properties();
        settings.setProperty(ManagementServer.HOME, folder.getRoot().getPath());
        // Both ports are given as zero and no fixed number is ever assumed: the manager client and
        // call read the bound ports back through getPort and getWebPort.
        settings.setProperty(ManagementServer.PORT, "0");
        settings.setProperty(ManagementServer.WEB_PORT, "0");
        settings.setProperty(ManagementServer.ADMIN_USERNAME, "admin");
        settings.setProperty(ManagementServer.ADMIN_PASSWORD, "secret");
        server = new ManagementServer(settings);
        server.start();
        // The manager client connects with the administrator login set in the settings above,
        // using the server's client key store.
        manager = new ManagerSubsystem(new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", "secret"),
            server.getClientKeyStore(), new File(folder.getRoot(), "ssl.properties"));
        manager.connect();
        manager.addDomain(new DomainDescriptor("sales", ""));
        // The first account gets a root folder, is enabled and is given a DomainAdministration, so
        // it can sign in to the web pages; the second account is stored with none of these.
        Account boss = new Account("Boss", "boss", "pw".toCharArray(), new VirtualFileDescriptor[]{
            new VirtualLocalFileDescriptor("/", new AccessPermissions(), folder.newFolder("boss").getPath(), true)}, null);
        boss.setEnabled(true);
        boss.setAdministration(new DomainAdministration());
        ServerRule.putAccount(server, "sales", boss);
        ServerRule.putAccount(server, "sales", new Account("Eve", "eve", "pw".toCharArray(), null, null));
        // A default CookieManager makes every HttpURLConnection keep and resend cookies, so the
        // session from a login call carries over to later calls in the same test.
        CookieHandler.setDefault(new CookieManager());
    }

    @After
    public void stopServer() throws Exception {
        // Clearing the default handler keeps this test's cookies out of other tests in the same
        // JVM; the manager disconnects before the server it talks to is stopped.
        CookieHandler.setDefault(null);
        manager.disconnect();
        server.stop();
    }

    @Test
    public void listsTheUsersOfTheSignedInAdministratorAndAddsNoneWithoutALicence() throws Exception {
        // Before any login the page answers 401, and so does a wrong password; only the right
        // password gives 204.
        call("GET", "/web/manageUsers", null);
        assertEquals(401, status);
        call("POST", "/web/login", "domain=sales&login=boss&password=wrong");
        assertEquals(401, status);
        call("POST", "/web/login", "domain=sales&login=boss&password=pw");
        assertEquals(204, status);

        // The listing shows the signed-in account but not the other account of the same domain.
        String page = call("GET", "/web/manageUsers", null);
        assertEquals(200, status);
        assertTrue(page, page.contains("boss"));
        assertFalse(page, page.contains("eve"));

        // The add form is answered with 200 but shows the licence message instead of creating the
        // account, which the manager confirms by finding no such login.
        String home = folder.newFolder("carol").getPath();
        page = call("POST", "/web/addUser", "save=1&login=carol&username=Carol&password=pw2&enabled=true&rootPath=" + home);
        assertEquals(200, status);
        assertTrue(page, page.contains("The licence allows no more users"));
        assertNull(manager.findAccount("sales", "carol"));
    }

    @Test
    public void refusesAUserThatExistsOrLacksAPassword() throws Exception {
        // The login status is not asserted here, but both adds rely on its session cookie. An
        // existing login and a form without a password field each get an error on the page, and
        // the second leaves no account behind.
        call("POST", "/web/login", "domain=sales&login=boss&password=pw");
        String page = call("POST", "/web/addUser", "save=1&login=eve&password=pw2&rootPath=/tmp");
        assertEquals(200, status);
        assertTrue(page, page.contains("User already exists"));
        page = call("POST", "/web/addUser", "save=1&login=dave&rootPath=/tmp");
        assertTrue(page, page.contains("Password is required"));
        assertNull(manager.findAccount("sales", "dave"));
    }

    @Test
    public void theAddUserPageOffersTheDomainsTemplatesResourcesAndDlpRules() throws Exception {
        // A template, a reverse proxy resource and a DLP rule are stored through the manager
        // before login, and the add page must name all three.
        manager.setAccountTemplate("sales", new AccountTemplate("clerk", new VirtualFileDescriptor[0]));
        manager.storeReverseProxy("sales", new FtpResourceDescriptor("relay", "127.0.0.1", "u", "p", "", 5000, true, true, 21,
            null, "FTP", 0L, null));
        manager.storeDlpRule("sales", new DlpRule("cards", "", DlpRule.Scope.FILE_CONTENTS, "[0-9]{16}"));
        call("POST", "/web/login", "domain=sales&login=boss&password=pw");
        String page = call("GET", "/web/addUser", null);
        assertEquals(200, status);
        assertTrue(page, page.contains("clerk") && page.contains("relay") && page.contains("cards"));
    }

    /**
     * Sends one request to the server's web port, with form as a URL-encoded body when it is not
     * null, and returns the response body as UTF-8 text. Redirects are not followed, so the status
     * and Location header are those of the first response.
     */
    private String call(String method, String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getWebPort() + path)
            .openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(method);
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        status = connection.getResponseCode();
        location = connection.getHeaderField("Location");
        // HttpURLConnection throws from getInputStream for a status of 400 or higher, so those
        // bodies are read from the error stream instead; that stream can be null when there is no
        // body, which gives an empty string.
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
