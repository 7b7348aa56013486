/*
 * Keeps the management listener's TLS key material under the home folder: a PKCS12 server store
 * with a self-signed RSA key pair, and a client store holding only its certificate. The
 * constructor creates both only when the server store file is missing; an existing server store is
 * reused as it is. keyStore() reloads the file on each call.
 */
package com.elrorio.inet.mft.subsystems.management.server;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The management listener's SSL key pair, kept in the server's own key store; made at first start, when the
 * server also writes the client key store a Manager uses to trust this server.
 */
public class ServerKeys {

    private static final String ALIAS = "management";

    private final File keyStoreFile;
    private final File clientKeyStoreFile;
    private final String password;

    /**
     * Key-generation and signing failures are wrapped so callers see a single checked IOException.
     */
    public ServerKeys(File home, String password) throws IOException {
        this.keyStoreFile = new File(home, "management.p12");
        this.clientKeyStoreFile = new File(home, "management-client.p12");
        this.password = password;
        if (!keyStoreFile.isFile()) {
            try {
                create();
            } catch (GeneralSecurityException | org.bouncycastle.operator.OperatorCreationException e) {
                throw new IOException(e);
            }
        }
    }

    public KeyStore keyStore() throws IOException, GeneralSecurityException {
        // KeyStore.getInstance(File, char[]) detects the store type from the file and loads it. A
        // wrong password therefore fails here, during start(), not at construction.
        return KeyStore.getInstance(keyStoreFile, password.toCharArray());
    }

    public String password() {
        return password;
    }

    public File clientKeyStore() {
        return clientKeyStoreFile;
    }

    /**
     * Makes the parent folder if needed, then a 2048-bit RSA pair. The certificate uses the same
     * name for subject and issuer and is signed by its own private key with SHA256withRSA. It is
     * valid from now for 3650 days, about ten years, and its serial number is the current time in
     * milliseconds.
     */
    private void create() throws GeneralSecurityException, IOException, org.bouncycastle.operator.OperatorCreationException {
        File parent = keyStoreFile.getAbsoluteFile().getParentFile();
        // A false from mkdirs with no folder present means the folder could not be made; the
        // exception carries just the path.
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException(parent.toString());
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048, new SecureRandom());
        KeyPair pair = generator.generateKeyPair();
        X500Name name = new X500Name("CN=MFT management");
        Date from = new Date();
        Date to = new Date(from.getTime() + TimeUnit.DAYS.toMillis(3650));
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
            name, BigInteger.valueOf(System.currentTimeMillis()), from, to, name, pair.getPublic())
            .build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
        // load(null, null) initialises an empty store; entries cannot be set before it.
        KeyStore server = KeyStore.getInstance("PKCS12");
        server.load(null, null);
        server.setKeyEntry(ALIAS, pair.getPrivate(), password.toCharArray(), new Certificate[]{certificate});
        store(server, keyStoreFile, password);
        KeyStore client = KeyStore.getInstance("PKCS12");
        client.load(null, null);
        client.setCertificateEntry(ALIAS, certificate);
        // The client store is written only together with a new server store, so it is not
        // recreated on its own.
        store(client, clientKeyStoreFile, "");
    }

    /**
     * Overwrites an existing file. Try-with-resources closes the stream even when store throws.
     */
    private static void store(KeyStore keyStore, File file, String password) throws IOException, GeneralSecurityException {
        try (OutputStream out = new FileOutputStream(file)) {
            keyStore.store(out, password.toCharArray());
        }
    }
}
