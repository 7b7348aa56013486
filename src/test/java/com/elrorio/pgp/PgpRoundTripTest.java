/*
 * Round-trips OpenPGP messages through the package's EncryptingOutputStream, PgpDecrypter and
 * PgpKeystore, using Bouncy Castle to generate RSA key rings once per class. Messages come from
 * two builders. encrypt goes through the package's stream, whose output is expected to be
 * ASCII-armoured. signedMessage assembles a one-pass-signed, integrity-protected message directly
 * with Bouncy Castle so that its signature or its bytes can be made wrong on purpose. For
 * refusals, the tests check either the exception type somewhere in the cause chain or the ending
 * of the exception message.
 */
package com.elrorio.pgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.util.Collections;
import java.util.Date;

import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags;
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator;
import org.bouncycastle.openpgp.PGPKeyPair;
import org.bouncycastle.openpgp.PGPKeyRingGenerator;
import org.bouncycastle.openpgp.PGPLiteralData;
import org.bouncycastle.openpgp.PGPLiteralDataGenerator;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureGenerator;
import org.bouncycastle.openpgp.operator.PGPDigestCalculator;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyPair;
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyDecryptorBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyEncryptorBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePGPDataEncryptorBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePublicKeyKeyEncryptionMethodGenerator;
import org.junit.BeforeClass;
import org.junit.Test;

public class PgpRoundTripTest {

    /**
     * Protects each secret key that keyRing generates and unlocks it again in encrypt and
     * signedMessage.
     */
    private static final char[] PASSPHRASE = "s3cret".toCharArray();
    private static PGPKeyRingGenerator alice;
    private static PGPKeyRingGenerator mallory;

    /**
     * The Bouncy Castle provider must be registered before any lookup by the name BC, which
     * keyRing and every test make.
     */
    @BeforeClass
    public static void generateKeys() throws Exception {
        Security.addProvider(new BouncyCastleProvider());
        alice = keyRing("alice <alice@example.com>");
        mallory = keyRing("mallory <mallory@example.com>");
    }

    /**
     * Builds a ring generator whose master key is a fresh 2048-bit RSA pair, self-certified with
     * SHA-256 for the given user id and stored under AES-256 with the shared passphrase; SHA-1
     * serves as the checksum digest for that secret key protection.
     */
    private static PGPKeyRingGenerator keyRing(String userId) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "BC");
        generator.initialize(2048);
        PGPKeyPair pair = new JcaPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, generator.generateKeyPair(), new Date());
        PGPDigestCalculator sha1 = new JcaPGPDigestCalculatorProviderBuilder().build().get(HashAlgorithmTags.SHA1);
        return new PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, pair, userId, sha1, null, null,
                new JcaPGPContentSignerBuilder(PublicKeyAlgorithmTags.RSA_GENERAL, HashAlgorithmTags.SHA256),
                new JcePBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256, sha1).setProvider("BC").build(PASSPHRASE));
    }

    /**
     * Signs with the signer ring's master key and encrypts to the recipient ring's master public
     * key. The input is written as a 10-byte array write, a single-byte write and the rest, so the
     * input must be at least 11 bytes long or the last write gets a negative length.
     */
    private static byte[] encrypt(byte[] plain, PGPPublicKeyRing recipient, PGPKeyRingGenerator signer) throws Exception {
        PGPSecretKeyRing signerRing = signer.generateSecretKeyRing();
        ByteArrayOutputStream cipher = new ByteArrayOutputStream();
        EncryptingOutputStream out = new EncryptingOutputStream(cipher, SymmetricKeyAlgorithmTags.AES_256,
                recipient.getPublicKey(), signerRing.getSecretKey().extractPrivateKey(
                        new JcePBESecretKeyDecryptorBuilder().setProvider("BC").build(PASSPHRASE)),
                PublicKeyAlgorithmTags.RSA_GENERAL, HashAlgorithmTags.SHA256, "alice", "orders.csv",
                plain.length, new Date(), true, true, true);
        out.write(plain, 0, 10);
        out.write(plain[10]);
        out.write(plain, 11, plain.length - 11);
        out.close();
        return cipher.toByteArray();
    }

    /**
     * Walks the whole cause chain, since the tests expect the specific reason below the
     * DecryptionException that the decrypter throws.
     */
    private static boolean causedBy(Throwable e, Class<?> type) {
        for (; e != null; e = e.getCause()) {
            if (type.isInstance(e)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void encryptsSignsAndArmoursThenDecryptsAndVerifies() throws Exception {
        byte[] plain = "id,amount\n1,250\n2,990\n".getBytes("UTF-8");
        // alice encrypts to herself, so her secret ring decrypts the message and her public ring
        // verifies its signature.
        byte[] cipher = encrypt(plain, alice.generatePublicKeyRing(), alice);
        assertTrue(new String(cipher, "US-ASCII").startsWith("-----BEGIN PGP MESSAGE-----"));

        PgpDecrypter decrypter = new PgpDecrypter(alice.generateSecretKeyRing(), PASSPHRASE, alice.generatePublicKeyRing());
        assertEquals("id,amount\n1,250\n2,990\n", new String(decrypter.decrypt(cipher), "UTF-8"));
    }

    @Test
    public void encryptsForTheEncryptionSubkeyOfARing() throws Exception {
        // A second RSA pair is added as a subkey, and the keystore is expected to pick it rather
        // than the master key for encryption.
        PGPKeyRingGenerator bob = keyRing("bob <bob@example.com>");
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "BC");
        generator.initialize(2048);
        bob.addSubKey(new JcaPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, generator.generateKeyPair(), new Date()));
        PgpKeystore keystore = new PgpKeystore(Collections.singletonMap("bob", bob.generatePublicKeyRing()),
                Collections.<String, PGPSecretKeyRing>emptyMap());
        assertFalse(keystore.findEncryptionKey("bob").isMasterKey());
    }

    @Test
    public void refusesAMessageFromAnUnknownSignerOrForAnotherRecipient() throws Exception {
        byte[] plain = "payload of the day".getBytes("UTF-8");
        PgpDecrypter decrypter = new PgpDecrypter(alice.generateSecretKeyRing(), PASSPHRASE, alice.generatePublicKeyRing());
        try {
            // Encrypted for alice but signed by mallory, whose public key the decrypter lacks, so
            // the expected cause is SignerKeyNotFoundException.
            decrypter.decrypt(encrypt(plain, alice.generatePublicKeyRing(), mallory));
            fail();
        } catch (DecryptionException e) {
            assertTrue(causedBy(e, SignerKeyNotFoundException.class));
        }
        try {
            // Signed by alice but encrypted for mallory, so no key in alice's secret ring can
            // decrypt it, and the expected cause is NoDecryptionKeyException.
            decrypter.decrypt(encrypt(plain, mallory.generatePublicKeyRing(), alice));
            fail();
        } catch (DecryptionException e) {
            assertTrue(causedBy(e, NoDecryptionKeyException.class));
        }
    }

    @Test
    public void decryptsAndVerifiesASignedMessageWithoutCompression() throws Exception {
        PGPSecretKeyRing secretRing = alice.generateSecretKeyRing();
        byte[] plain = "sent with gpg -z 0".getBytes("UTF-8");
        PgpDecrypter decrypter = new PgpDecrypter(secretRing, PASSPHRASE, alice.generatePublicKeyRing());
        // plain and signed are the same array here, so the signature verifies; the message has no
        // compressed packet, because signedMessage writes the literal data straight into the
        // encrypted stream.
        assertEquals("sent with gpg -z 0", new String(decrypter.decrypt(signedMessage(secretRing, plain, plain)), "UTF-8"));
        try {
            // The literal packet still carries plain, but the signature covers different bytes, so
            // verification must fail.
            decrypter.decrypt(signedMessage(secretRing, plain, "something else".getBytes("UTF-8")));
            fail();
        } catch (DecryptionException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("The PGP signature does not verify"));
        }
    }

    @Test
    public void refusesAMessageDamagedOnTheWay() throws Exception {
        PGPSecretKeyRing secretRing = alice.generateSecretKeyRing();
        byte[] plain = "one byte of it changed".getBytes("UTF-8");
        byte[] cipher = signedMessage(secretRing, plain, plain);
        // Flips the low bit of a byte 100 from the end, inside the encrypted data packet, which
        // follows the session key packet at the start.
        cipher[cipher.length - 100] ^= 1;
        try {
            // No public ring is passed, and the test still expects the integrity failure to be the
            // reported reason.
            new PgpDecrypter(secretRing, PASSPHRASE, null).decrypt(cipher);
            fail();
        } catch (DecryptionException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("The PGP message fails its integrity check"));
        }
    }

    /**
     * Builds the message in this order inside the encryption: a one-pass signature header, the
     * literal data, then the signature packet. plain goes into the literal packet while signed
     * feeds the signature, so passing different arrays gives a message whose signature doesn't
     * match its content.
     */
    private static byte[] signedMessage(PGPSecretKeyRing secretRing, byte[] plain, byte[] signed) throws Exception {
        PGPPrivateKey key = secretRing.getSecretKey().extractPrivateKey(
                new JcePBESecretKeyDecryptorBuilder().setProvider("BC").build(PASSPHRASE));
        ByteArrayOutputStream cipher = new ByteArrayOutputStream();
        PGPEncryptedDataGenerator encryption = new PGPEncryptedDataGenerator(
                new JcePGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_128).setWithIntegrityPacket(true).setProvider("BC"));
        encryption.addMethod(new JcePublicKeyKeyEncryptionMethodGenerator(secretRing.getPublicKey()).setProvider("BC"));
        // Opening with a buffer makes the encrypted packet use partial-length chunks, so its total
        // length need not be known in advance.
        OutputStream encrypted = encryption.open(cipher, new byte[1024]);
        PGPSignatureGenerator signature = new PGPSignatureGenerator(
                new JcaPGPContentSignerBuilder(PublicKeyAlgorithmTags.RSA_GENERAL, HashAlgorithmTags.SHA256).setProvider("BC"));
        signature.init(PGPSignature.BINARY_DOCUMENT, key);
        signature.generateOnePassVersion(false).encode(encrypted);
        OutputStream literal = new PGPLiteralDataGenerator().open(encrypted, PGPLiteralData.BINARY, "x", plain.length, new Date());
        literal.write(plain);
        signature.update(signed);
        // Closing the literal stream ends the literal packet, so the signature packet written next
        // follows it inside the still-open encrypted stream.
        literal.close();
        signature.generate().encode(encrypted);
        encrypted.close();
        return cipher.toByteArray();
    }
}
