/*
 * Tests two PGP workflow actions. The first test builds an RSA key ring in memory and encrypts a
 * known plaintext into a temporary file with the ring's public key. It then runs the decrypt
 * action with a context that fills any keystore request, and checks the decrypted bytes, that the
 * source was removed and the name of the first property descriptor. The second test uses an
 * anonymous do-nothing subclass only to reach splitMessageData, and checks how raw email data
 * splits into headers and body.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.email.EmailMessage;
import com.elrorio.inet.mft.PgpKeystoreRequest;
import com.elrorio.inet.mft.workflow.WorkflowContext;
import com.elrorio.pgp.EncryptingOutputStream;
import com.elrorio.pgp.PgpKeystore;
import com.elrorio.util.reflection.PropertyDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.util.Collections;
import java.util.Date;

import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openpgp.PGPEncryptedData;
import org.bouncycastle.openpgp.PGPKeyPair;
import org.bouncycastle.openpgp.PGPKeyRingGenerator;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyPair;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class PGPDecryptFileActionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void decryptsAFileWithTheDomainsKey() throws Exception {
        // The Jca builders below run on the BouncyCastle provider. Security.addProvider returns -1
        // instead of failing when the provider is already installed, so repeated runs in one JVM
        // are harmless.
        Security.addProvider(new BouncyCastleProvider());
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        // The key is tagged RSA_GENERAL, so the single key pair can both self-sign the ring and
        // serve as the encryption key, because the ring gets no separate subkey.
        PGPKeyPair pair = new JcaPGPKeyPair(PGPPublicKey.RSA_GENERAL, generator.generateKeyPair(), new Date());
        // The SHA-1 calculator computes the secret key checksum. The two nulls leave out the
        // hashed and unhashed subpackets, and the final null gives no key encryptor, so the secret
        // key is stored without a passphrase.
        PGPKeyRingGenerator rings = new PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, pair, "bob",
                new JcaPGPDigestCalculatorProviderBuilder().build().get(HashAlgorithmTags.SHA1), null, null,
                new JcaPGPContentSignerBuilder(PGPPublicKey.RSA_GENERAL, HashAlgorithmTags.SHA256), null);
        // Both maps use the same name that is later handed to the action as its private decryption
        // key, so one lookup key reaches both the public ring and the secret ring.
        final PgpKeystore keystore = new PgpKeystore(
                Collections.singletonMap("bob", rings.generatePublicKeyRing()),
                Collections.singletonMap("bob", rings.generateSecretKeyRing()));

        byte[] plain = "quarterly figures".getBytes(StandardCharsets.UTF_8);
        // The decrypted output is expected beside this file as figures.txt, which is the same name
        // written into the encrypted stream's literal data below.
        File encrypted = folder.newFile("figures.txt.pgp");
        // try-with-resources closes the stream before the action runs, so every encrypted byte is
        // on disk when decryption reads the file.
        try (OutputStream out = new EncryptingOutputStream(new FileOutputStream(encrypted), PGPEncryptedData.AES_256,
                keystore.findEncryptionKey("bob"), null, 0, 0, null, "figures.txt", plain.length, new Date(),
                true, false, false)) {
            out.write(plain);
        }

        PGPDecryptFileAction action = new PGPDecryptFileAction();
        action.setFile(encrypted.getPath());
        action.setPrivateDecryptionKey("bob");
        action.setDeleteSource(true);
        // The stub treats every request as a PgpKeystoreRequest. Any other request type would
        // throw ClassCastException, so the test also fails if the action asks the context for
        // anything else.
        action.execute(new WorkflowContext() {
            public <T> T execute(T request) {
                ((PgpKeystoreRequest) request).keystore(keystore);
                return request;
            }
        });

        assertArrayEquals(plain, Files.readAllBytes(new File(folder.getRoot(), "figures.txt").toPath()));
        // setDeleteSource(true) above is what makes the encrypted source disappear after a
        // successful decrypt.
        assertFalse(encrypted.exists());
        assertEquals("file", action.getPropertyDescriptors()[0].propertyName);
    }

    @Test
    public void splitsAnEmailIntoHeadersAndBody() throws Exception {
        PGPEmailAction action = new PGPEmailAction("") {
            public PropertyDescriptor[] getPropertyDescriptors() {
                return new PropertyDescriptor[0];
            }

            public String getDescription() {
                return "";
            }

            protected void execute() {
            }
        };
        // The headers end at the first empty CRLF line. The second empty line, inside the body,
        // stays part of the body string.
        String[] parts = action.splitMessageData(new EmailMessage(
                "Subject: hi\r\nTo: bob\r\n\r\nline 1\r\n\r\nline 2".getBytes(StandardCharsets.UTF_8)));
        assertEquals("Subject: hi\r\nTo: bob", parts[0]);
        assertEquals("line 1\r\n\r\nline 2", parts[1]);
        // Data that contains no empty line yields null headers, not an empty string.
        assertNull(action.splitMessageData("no headers")[0]);
    }
}
