package com.elrorio.inet.mft.subsystems.management.web.rest;

import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RestManagementServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ManagementServer server;
    private int status;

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
        CookieHandler.setDefault(new CookieManager());
    }

    @After
    public void stopServer() throws Exception {
        CookieHandler.setDefault(null);
        server.stop();
    }

    @Test
    public void managesKeysAndCertificatesOnceLoggedIn() throws Exception {
        call("GET", "/management/server/statistics", null);
        assertEquals(401, status);
        String refusal = call("POST", "/management/login", "{\"username\":\"admin\",\"password\":\"wrong\"}");
        assertEquals(refusal, 401, status);
        call("POST", "/management/login", "{\"username\":\"admin\",\"password\":\"secret\"}");
        assertEquals(204, status);
        assertTrue(call("GET", "/management/server/statistics", null).contains("\"managementConnections\":1"));

        String key = call("POST", "/management/keys/server/web/generate?keyType=RSA&keyLength=2048&period=30&commonName=sales", null);
        assertEquals(201, status);
        assertTrue(key, key.contains("\"subject\":\"CN=sales\""));
        assertTrue(call("GET", "/management/keys/server", null).contains("\"alias\":\"web\""));
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
            new ByteArrayInputStream(call("GET", "/management/keys/server/web/export-crt?format=PEM&filename=web.pem", null)
                .getBytes(StandardCharsets.US_ASCII)));
        assertEquals("CN=sales", certificate.getSubjectX500Principal().getName());
        assertTrue(call("GET", "/management/keys/server/web/export-pub?format=OPENSSH", null).startsWith("ssh-rsa "));

        String privateKey = call("GET", "/management/keys/client/partner/generate?keyType=RSA&keyLength=2048&period=30"
            + "&commonName=partner&privateKeyFilename=partner.pem&privateKeyFormat=PEM&privateKeyPassword=", null);
        assertTrue(privateKey, privateKey.startsWith("-----BEGIN RSA PRIVATE KEY-----"));
        assertTrue(call("GET", "/management/certificates/client/partner", null).contains("\"subject\":\"CN=partner\""));
        assertTrue(call("GET", "/management/certificates/client/partner/export-pub?format=PUTTY", null)
            .startsWith("---- BEGIN SSH2 PUBLIC KEY ----"));
        call("GET", "/management/certificates/client/unknown/export?format=PEM", null);
        assertEquals(404, status);

        call("POST", "/management/logout", null);
        call("GET", "/management/keys/server", null);
        assertEquals(401, status);
    }

    private String call(String method, String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getWebPort() + path)
            .openConnection();
        connection.setRequestMethod(method);
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        status = connection.getResponseCode();
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
