package com.elrorio.inet.mft.transport.web.accounts;

import com.elrorio.inet.mft.WebServiceDescriptor;
import com.elrorio.inet.mft.management.client.api.ManagerSubsystem;
import com.elrorio.inet.mft.management.common.WebConfiguration;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.ServerRule;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.DomainAdministration;

import java.io.File;
import java.io.IOException;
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
import static org.junit.Assert.assertTrue;

public class LogoutHandlerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ManagementServer server;
    private HttpURLConnection connection;

    @Before
    public void startServer() throws Exception {
        Properties settings = new Properties();
        settings.setProperty(ManagementServer.HOME, folder.getRoot().getPath());
        settings.setProperty(ManagementServer.PORT, "0");
        settings.setProperty(ManagementServer.WEB_PORT, "0");
        settings.setProperty(ManagementServer.ADMIN_USERNAME, "admin");
        settings.setProperty(ManagementServer.ADMIN_PASSWORD, "secret");
        server = new ManagementServer(settings);
        server.start();
        ManagerSubsystem manager = new ManagerSubsystem(new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L,
            "admin", "secret"), server.getClientKeyStore(), new File(folder.getRoot(), "ssl.properties"));
        manager.connect();
        manager.addDomain(new DomainDescriptor("sales", ""));
        Account boss = new Account("Boss", "boss", "pw".toCharArray(), null, null);
        boss.setEnabled(true);
        boss.setAdministration(new DomainAdministration());
        ServerRule.putAccount(server, "sales", boss);
        WebServiceDescriptor web = manager.getWebServiceConfiguration();
        manager.setWebServiceConfiguration(new WebServiceDescriptor(new WebConfiguration(false, "", 80, false, "", 443, "",
            null, null, "", 1800000L, true, false, "", false, false, true, 3, null, true, false, true), web.getResources(),
            web.logo(), web.getAs2ServiceConfiguration()));
        manager.disconnect();
        CookieHandler.setDefault(new CookieManager());
    }

    @After
    public void stopServer() throws Exception {
        CookieHandler.setDefault(null);
        server.stop();
    }

    @Test
    public void endsTheSession() throws Exception {
        assertEquals(401, call("GET", "/web/logout", null));
        assertEquals(204, call("POST", "/web/login", "domain=sales&login=boss&password=pw"));
        assertEquals(200, call("GET", "/web/manageUsers", null));
        assertEquals(302, call("GET", "/web/logout", null));
        assertEquals("/", new URL(connection.getHeaderField("Location")).getPath());
        assertEquals(401, call("GET", "/web/manageUsers", null));
    }

    @Test
    public void showsTheSignInPageAsTheWebSettingsAsk() throws Exception {
        assertEquals(200, call("GET", "/web/login", null));
        String page = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("<option>sales</option>") && page.contains("name=\"captcha\""));
        assertFalse(page, page.contains("Lost password"));
    }

    private int call(String method, String path, String form) throws IOException {
        connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getWebPort() + path).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(method);
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return connection.getResponseCode();
    }
}
