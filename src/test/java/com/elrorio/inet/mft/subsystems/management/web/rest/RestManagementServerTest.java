package com.elrorio.inet.mft.subsystems.management.web.rest;

import com.elrorio.inet.mft.management.descriptors.EventServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.FtpServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.resources.FtpResourceDescriptor;
import com.elrorio.inet.mft.subsystems.SubsystemsTest;
import com.elrorio.inet.mft.subsystems.gui.ServerRule;
import com.elrorio.inet.mft.subsystems.management.server.JsonProvider;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.inet.vfs.AccessPermissions;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.inet.vfs.VirtualLocalFileDescriptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
        assertFalse(call("GET", "/management/keys/server/web/export-prv?format=JKS&filename=web.jks", null).isEmpty());

        String privateKey = call("GET", "/management/keys/client/partner/generate?keyType=RSA&keyLength=2048&period=30"
            + "&commonName=partner&privateKeyFilename=partner.pem&privateKeyFormat=PEM", null);
        assertTrue(privateKey, privateKey.startsWith("-----BEGIN RSA PRIVATE KEY-----"));
        String imported = upload("/management/keys/server/imported/import", privateKey);
        assertEquals(imported, 201, status);
        assertTrue(imported, imported.contains("\"alias\":\"imported\""));
        assertTrue(call("GET", "/management/certificates/client/partner", null).contains("\"subject\":\"CN=partner\""));
        assertTrue(call("GET", "/management/certificates/client/partner/export-pub?format=PUTTY", null)
            .startsWith("---- BEGIN SSH2 PUBLIC KEY ----"));
        call("GET", "/management/certificates/client/unknown/export?format=PEM", null);
        assertEquals(404, status);

        call("POST", "/management/logout", null);
        call("GET", "/management/keys/server", null);
        assertEquals(401, status);
    }

    @Test
    public void storesModelObjectsFromJsonBodies() throws Exception {
        call("POST", "/management/login", "{\"username\":\"admin\",\"password\":\"secret\"}");
        put("/management/domains", "{'name':'sales','description':'Sales','serviceDescriptors':[],'configurations':[]}");
        put("/management/services/sales", "{'@class':'" + FtpServiceDescriptor.class.getName() + "'}");
        assertTrue(call("GET", "/management/domains/sales", null).contains("\"serviceDescriptors\":[{\"@class\":\""
            + FtpServiceDescriptor.class.getName()));
        put("/management/groups/sales", "{'name':'staff'}");
        assertEquals("[{\"name\":\"staff\"}]", call("GET", "/management/groups/sales", null));
        put("/management/contacts/sales", "{'name':'Ann','email':'ann@example.org','company':'Acme','owner':null}");
        assertTrue(call("GET", "/management/contacts/sales", null).contains("\"email\":\"ann@example.org\""));
        put("/management/drop-zones/sales", "{'zoneName':'in','accountName':'bob','virtualZoneDirectory':'/in',"
            + "'createDirectoryIfNotExists':true,'overwriteFileIfExists':false,'owner':null,'urlBrandingName':null}");
        String bob = "{'username':'Bob','login':'bob','passwordHash':null,'resources':[],"
            + "'expirationDate':null,'emailAddress':'bob@example.org','company':null,'phone':null,'bindedKeys':[],'groups':[],'owner':null,"
            + "'uploadsQuota':null,'downloadsQuota':null,'transfersQuota':null,'administration':null,'secured':false,"
            + "'enabled':true,'passwordChangingAllowed':true,'emailFileTransferAllowed':false,'usePhoneAuthentication':false,"
            + "'ignorePasswordAgingRules':false,'loginRedirection':null,'ipAccessVerifier':null,'maxUploadsPerSession':null,"
            + "'maxDownloadsPerSession':null,'webPublicKeyAuthenticationAvailable':false,'webOpenPgpEncryptionAvailable':false,"
            + "'webQuotasAvailable':false,'webContactsAvailable':false,'webAdHocActivityAvailable':false,"
            + "'webDropZonesAvailable':false,'webAftpProtocolPreferable':false}";
        assertTrue(call("PUT", "/management/accounts/sales", bob.replace('\'', '"')).contains("No licence"));
        assertEquals(500, status);
        ServerRule.putAccount(server, "sales", new Account("Bob", "bob", "pw".toCharArray(), null, null));
        put("/management/accounts/sales", bob);
        assertTrue(call("GET", "/management/accounts/sales/bob", null).contains("\"emailAddress\":\"bob@example.org\""));

        String email = call("GET", "/management/email-service/configuration", null);
        put("/management/email-service/configuration", email.replace("\"port\":25", "\"port\":2525"));
        assertTrue(call("GET", "/management/email-service/configuration", null).contains("\"port\":2525"));
        put("/management/web-service/configuration", "{'configuration':{'httpEnabled':true,'httpAddress':'','httpPort':8080,"
            + "'httpsEnabled':false,'httpsAddress':'','httpsPort':8443,'keyAlias':'','excludedCiphers':[],"
            + "'enabledSslProtocols':['TLSv1.2'],'serverName':'','httpSessionTtlMillis':600000,'domainVisible':true,"
            + "'domainDropdown':false,'defaultDomain':'','clientCertificateRequired':false,'lostPasswordEnabled':false,"
            + "'captchaRequired':false,'userInterface':0,'defaultUserInterface':null,'sslRenegotiationAllowed':false,"
            + "'redirectHttp':false,'includeServerPort':false},'resources':[],'logo':null,'as2ServiceConfiguration':null}");
        assertTrue(call("GET", "/management/web-service/configuration", null).contains("\"httpPort\":8080"));
        assertTrue(call("GET", "/management/domains-auto-start", null).startsWith("{"));

        assertTrue(call("GET", "/management/", null).contains("\"resourcePath\":\"/management\""));
        assertTrue(call("PUT", "/management/groups/sales", "{\"name\":\"x\",\"size\":1}").contains("unknown [size]"));
        assertEquals(400, status);
        assertTrue(call("PUT", "/management/contacts/sales", "{\"name\":\"Ann\"}").contains("missing [company, email, owner]"));
        assertEquals(400, status);
    }

    @Test
    public void readsAndWritesSubclassesOfModelClassesByTheirClass() throws Exception {
        call("POST", "/management/login", "{\"username\":\"admin\",\"password\":\"secret\"}");
        put("/management/domains", "{'name':'sales','description':'Sales','serviceDescriptors':[],'configurations':[]}");
        ServerRule.putAccount(server, "sales", new Account("Bob", "bob", "pw".toCharArray(),
            new VirtualFileDescriptor[]{new VirtualLocalFileDescriptor("/", new AccessPermissions(), "/srv/bob", true)}, null));
        String bob = call("GET", "/management/accounts/sales/bob", null);
        assertTrue(bob, bob.contains("\"resources\":[{\"@class\":\"" + VirtualLocalFileDescriptor.class.getName()));
        put("/management/accounts/sales", bob.replace("/srv/bob", "/srv/robert"));
        assertEquals(bob.replace("/srv/bob", "/srv/robert"), call("GET", "/management/accounts/sales/bob", null));
        call("PUT", "/management/accounts/sales", bob.replace(VirtualLocalFileDescriptor.class.getName(), FtpResourceDescriptor.class.getName()));
        assertEquals(400, status);

        put("/management/reverse-proxies/sales", "{'@class':'" + FtpResourceDescriptor.class.getName() + "','name':'relay',"
            + "'host':'127.0.0.1','port':2121,'username':'u','password':'p','logDirectory':'','usingCredentials':true,'keyProvider':null,"
            + "'remoteDirectory':null,'timeout':5000,'timeToLive':0,'passive':true,'connectionType':'FTP'}");
        assertTrue(call("GET", "/management/domains/sales", null).contains("\"descriptors\":[{\"@class\":\""
            + FtpResourceDescriptor.class.getName() + "\",\"passive\":true"));

        String trigger = "{'name':'t','description':'','eventClass':'com.elrorio.inet.mft.datastore.GroupUpdatedEvent','expression':'',"
            + "'expressionMode':0,'actions':[{'actionClass':'com.elrorio.inet.mft.workflow.actions.CreateDirectoryAction',"
            + "'parameters':{}}],'enabled':true,'activeFrom':null,'activeTo':null}";
        put("/management/services/sales", "{'@class':'" + EventServiceDescriptor.class.getName() + "','triggers':[" + trigger + "]}");
        assertTrue(call("GET", "/management/domains/sales", null).contains(trigger.replace('\'', '"')));
    }

    @Test
    public void testsAnAuthenticationServiceWithTheUserAndPasswordOfTheQuery() throws Exception {
        InMemoryDirectoryServer ldap = SubsystemsTest.startLdap();
        try {
            call("POST", "/management/login", "{\"username\":\"admin\",\"password\":\"secret\"}");
            ByteArrayOutputStream descriptor = new ByteArrayOutputStream();
            new JsonProvider().writeTo(SubsystemsTest.ldapDescriptor(ldap), ServiceDescriptor.class, ServiceDescriptor.class,
                null, null, null, descriptor);
            String test = "/management/services/authentication/test?username=jdoe&substitutor=127.0.0.1&password=";
            String reply = call("POST", test + "pw", descriptor.toString("UTF-8"));
            assertEquals(reply, 204, status);
            call("POST", test + "wrong", descriptor.toString("UTF-8"));
            assertEquals(500, status);
        } finally {
            ldap.shutDown(true);
        }
        assertTrue(call("GET", "/management/", null).contains("\"summary\":\"Test authentication service\""));
    }

    @Test
    public void aLoginRenewsTheSessionThatTheWebClientBegan() throws Exception {
        call("POST", "/management/login", "{\"username\":\"admin\",\"password\":\"secret\"}");
        put("/management/domains", "{'name':'sales','description':'Sales','serviceDescriptors':[],'configurations':[]}");
        Account bob = new Account("Bob", "bob", "pw".toCharArray(), null, null);
        bob.setEnabled(true);
        ServerRule.putAccount(server, "sales", bob);
        call("POST", "/management/logout", null);
        HttpURLConnection signIn = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getWebPort() + "/web/login")
            .openConnection();
        signIn.setDoOutput(true);
        try (OutputStream out = signIn.getOutputStream()) {
            out.write("domain=sales&login=bob&password=pw".getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(signIn.getResponseCode() < 400);
        String webSession = ((CookieManager) CookieHandler.getDefault()).getCookieStore().getCookies().toString();
        assertTrue(webSession, webSession.contains("JSESSIONID"));
        call("POST", "/management/login", "{\"username\":\"admin\",\"password\":\"secret\"}");
        assertEquals(204, status);
        assertNotEquals(webSession, ((CookieManager) CookieHandler.getDefault()).getCookieStore().getCookies().toString());
    }

    private void put(String path, String json) throws IOException {
        String reply = call("PUT", path, json.replace('\'', '"'));
        assertEquals(path + ": " + reply, 204, status);
    }

    private String upload(String path, String file) throws IOException {
        String body = "--part\r\nContent-Disposition: form-data; name=\"file\"; filename=\"key.pem\"\r\n\r\n" + file + "\r\n--part--\r\n";
        return call("POST", path, body, "multipart/form-data; boundary=part");
    }

    private String call(String method, String path, String json) throws IOException {
        return call(method, path, json, "application/json");
    }

    private String call(String method, String path, String json, String contentType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getWebPort() + path)
            .openConnection();
        connection.setRequestMethod(method);
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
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
