/*
 * Tests the e-mail service settings of a running ManagementServer. Each test starts with a fresh
 * server, a connected ManagerSubsystem and a "sales" domain, set up in startServer and torn down
 * in stopServer. Messages go to a local GreenMail SMTP server started by startMail. The test
 * message is triggered through a separate RemoteManagementService opened with the server's client
 * key store. One test checks that the settings are stored and that a wrong password is refused.
 * The other installs a generated OpenPGP key and checks the encrypted and signed forms of the test
 * message.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.EmailServiceDescriptor;
import com.elrorio.inet.mft.management.client.api.ManagerSubsystem;
import com.elrorio.inet.mft.management.common.EmailServiceConfiguration;
import com.elrorio.inet.mft.management.common.LinkExpiresRange;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.subsystems.management.RemoteManagementService;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.pgp.PgpKeystore;
import com.elrorio.util.keystore.CertificateMap;
import com.elrorio.util.keystore.KeyPairMap;
import com.elrorio.util.keystore.KeyStoreLoader;
import com.elrorio.util.keystore.PublicKeyMap;
import com.elrorio.util.net.socket.SslSocketConnectionProtector;
import com.elrorio.util.net.ssl.SSLContextTools;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openpgp.PGPKeyPair;
import org.bouncycastle.openpgp.PGPKeyRingGenerator;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyPair;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Properties;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.net.ssl.SSLContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class Subsystems2Test {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ManagementServer server;
    private ManagerSubsystem manager;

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
        // The manager connects with the admin credentials just put into the server's settings,
        // using the server's client key store.
        manager = new ManagerSubsystem(new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", "secret"),
            server.getClientKeyStore(), new File(folder.getRoot(), "ssl.properties"));
        manager.connect();
        manager.addDomain(new DomainDescriptor("sales", "Sales partners"));
    }

    @After
    public void stopServer() throws Exception {
        manager.disconnect();
        server.stop();
    }

    @Test
    public void emailSettingsAreKeptAndTheTestMessageReachesTheServer() throws Exception {
        GreenMail mail = startMail();
        int port = mail.getSmtp().getPort();
        RemoteManagementService service = openAsTheManager();
        try {
            // Settings are stored through the manager and then read back with a separate call, so
            // the port check covers the stored copy.
            manager.setEmailServiceConfiguration(new EmailServiceDescriptor(email(port, "pw"), new Properties()));
            EmailServiceDescriptor kept = manager.getEmailServiceConfiguration();
            assertEquals(port, kept.getConfiguration().getPort());
            // The test message goes out using the settings as read back, to a single recipient.
            service.testEmailServer(kept, "ann@example.com");
            MimeMessage[] received = mail.getReceivedMessages();
            assertEquals(1, received.length);
            assertEquals("ann@example.com", ((InternetAddress) received[0].getAllRecipients()[0]).getAddress());
            assertEquals("mft@example.com", ((InternetAddress) received[0].getFrom()[0]).getAddress());
            try {
                // GreenMail knows mailer only with password pw, so a login with "wrong" fails, and
                // testEmailServer reports this as a ManagementService.ManagerException.
                service.testEmailServer(new EmailServiceDescriptor(email(port, "wrong"), new Properties()), "ann@example.com");
                fail("sent with a wrong password");
            } catch (ManagementService.ManagerException expected) {
            }
        } finally {
            service.close();
            mail.stop();
        }
    }

    @Test
    public void testMessageIsEncryptedOrSignedWithTheConfiguredKey() throws Exception {
        // Registers Bouncy Castle as a security provider before the OpenPGP key material is built.
        Security.addProvider(new BouncyCastleProvider());
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        PGPKeyPair pair = new JcaPGPKeyPair(PGPPublicKey.RSA_GENERAL, generator.generateKeyPair(), new Date());
        // Builds a key ring for the user ID "bob", with SHA-1 as the checksum digest and SHA-256
        // certification signatures. The null encryptor leaves the secret key without a passphrase.
        PGPKeyRingGenerator rings = new PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, pair, "bob",
            new JcaPGPDigestCalculatorProviderBuilder().build().get(HashAlgorithmTags.SHA1), null, null,
            new JcaPGPContentSignerBuilder(PGPPublicKey.RSA_GENERAL, HashAlgorithmTags.SHA256), null);
        // Only the PGP key store carries a key; the certificate, public key and key pair maps are
        // all empty.
        manager.setKeys(new CertificateMap(), new PublicKeyMap(), new CertificateMap(), new PublicKeyMap(), new KeyPairMap(),
            new PgpKeystore(Collections.singletonMap("bob", rings.generatePublicKeyRing()),
                Collections.singletonMap("bob", rings.generateSecretKeyRing())));
        GreenMail mail = startMail();
        RemoteManagementService service = openAsTheManager();
        try {
            // With "bob" as both the encryption and signing key, the message comes out as PGP/MIME
            // multipart/encrypted. Its second part holds the ASCII-armored ciphertext.
            service.testEmailServer(new EmailServiceDescriptor(email(mail.getSmtp().getPort(), "pw", "bob", "bob"),
                new Properties()), "ann@example.com");
            MimeMessage received = mail.getReceivedMessages()[0];
            assertTrue(received.getContentType().startsWith("multipart/encrypted"));
            MimeMultipart parts = (MimeMultipart) received.getContent();
            assertEquals(2, parts.getCount());
            String encrypted = new String(parts.getBodyPart(1).getInputStream().readAllBytes(), StandardCharsets.US_ASCII);
            assertTrue(encrypted.startsWith("-----BEGIN PGP MESSAGE-----"));
            // The phrase must not appear as readable text inside the armored part.
            assertFalse(encrypted.contains("test the e-mail settings"));

            Properties paragraphs = new Properties();
            // The test.body property given with the descriptor supplies the message text, here two
            // paragraphs with CRLF line ends.
            paragraphs.setProperty("test.body", "Orders\r\n\r\nare in.\r\n");
            // With no encryption key and bob as the signing key, the message is multipart/signed,
            // and its first part carries the body text in the clear.
            service.testEmailServer(new EmailServiceDescriptor(email(mail.getSmtp().getPort(), "pw", null, "bob"), paragraphs),
                "ann@example.com");
            MimeMessage signed = mail.getReceivedMessages()[1];
            assertTrue(signed.getContentType().startsWith("multipart/signed"));
            String content = new String(((MimeMultipart) signed.getContent()).getBodyPart(0).getInputStream().readAllBytes(),
                StandardCharsets.US_ASCII);
            assertTrue(content, content.startsWith("Orders"));
        } finally {
            service.close();
            mail.stop();
        }
    }

    private GreenMail startMail() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        GreenMail mail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        // The account mailer with password pw matches the user name and password that email puts
        // into the settings.
        mail.setUser("mailer@localhost", "mailer", "pw");
        mail.start();
        return mail;
    }

    /**
     * Opens a second management connection whose TLS context is built from the client key store
     * loaded with an empty password. It is opened before return, and the caller must close it.
     */
    private RemoteManagementService openAsTheManager() throws Exception {
        SSLContext context = SSLContextTools.createContext("TLS", KeyStoreLoader.load(server.getClientKeyStore(), ""), "",
            null, false);
        RemoteManagementService service = new RemoteManagementService(new SslSocketConnectionProtector(context, null, null,
            true, true, true, true, null), new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", "secret"));
        service.open();
        return service;
    }

    private static EmailServiceConfiguration email(int port, String password) {
        return email(port, password, null, null);
    }

    /**
     * Host and port point at the GreenMail server. encryptionKey and signingKey name entries in
     * the PGP key store; a null encryptionKey, as in the second message, leaves the message
     * unencrypted.
     */
    private static EmailServiceConfiguration email(int port, String password, String encryptionKey, String signingKey) {
        return new EmailServiceConfiguration("127.0.0.1", port, "None", "mailer", "MFT <mft@example.com>", encryptionKey,
            signingKey, password, null, null, false, false, 1, new LinkExpiresRange(5, 90, 5), 5, false, false,
            new ArrayList<String>(), true);
    }
}
