/*
 * Static factories for PGP key ring readers and writers, plus helpers that derive a public ring,
 * find who made a signature and certify a public key. Secret rings are held in memory without
 * passphrase protection: the secret reader strips the password on load, and the secret writer adds
 * AES-256 protection back only when given a non-empty password. sign relies on this, since it
 * opens the private key with an empty password, so a ring should come from the secret reader or
 * the key generator before signing. Every reader and writer turns library failures into
 * IOException.
 */
package com.elrorio.util.keystore;

import com.elrorio.util.IoUtils;
import com.elrorio.util.io.DataReader;
import com.elrorio.util.io.DataWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureGenerator;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.operator.jcajce.JcaKeyFingerprintCalculator;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyDecryptorBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyEncryptorBuilder;

/**
 * PGP key rings: reading, writing (ASCII armoured), public rings of secret rings, key signing.
 */
public final class DomainLogSettings {

    private DomainLogSettings() {
    }

    public static DataReader<PGPPublicKeyRing> publicKeyReader() {
        return new DataReader<PGPPublicKeyRing>() {
            public PGPPublicKeyRing read(InputStream in) throws IOException {
                try {
                    // getDecoderStream accepts both ASCII-armoured and binary input, so either
                    // form of key file can be read.
                    return new PGPPublicKeyRing(PGPUtil.getDecoderStream(in), new JcaKeyFingerprintCalculator());
                } catch (Exception e) {
                    throw IoUtils.toIOException(e);
                }
            }
        };
    }

    public static DataReader<PGPSecretKeyRing> secretKeyReader(final char[] password) {
        return new DataReader<PGPSecretKeyRing>() {
            public PGPSecretKeyRing read(InputStream in) throws IOException {
                try {
                    PGPSecretKeyRing ring = new PGPSecretKeyRing(PGPUtil.getDecoderStream(in), new JcaKeyFingerprintCalculator());
                    // The stored passphrase is checked while decrypting and replaced by none, as
                    // the encryptor is null, so a wrong password fails here and the returned ring
                    // is unprotected.
                    return PGPSecretKeyRing.copyWithNewPassword(ring, decryptor(password), null);
                } catch (Exception e) {
                    throw IoUtils.toIOException(e);
                }
            }
        };
    }

    public static DataWriter<PGPSecretKeyRing> secretKeyWriter(final char[] password) {
        return new DataWriter<PGPSecretKeyRing>() {
            public void write(PGPSecretKeyRing ring, OutputStream out) throws IOException {
                try {
                    // The password must not be null; an empty one writes the ring unchanged,
                    // otherwise the unprotected ring is re-encrypted with AES-256 and a SHA-256
                    // key derivation before armouring.
                    PGPSecretKeyRing written = password.length == 0 ? ring : PGPSecretKeyRing.copyWithNewPassword(ring,
                        decryptor(new char[0]), new JcePBESecretKeyEncryptorBuilder(org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags.AES_256,
                            new JcaPGPDigestCalculatorProviderBuilder().build().get(HashAlgorithmTags.SHA256)).build(password));
                    armoured(written.getEncoded(), out);
                } catch (Exception e) {
                    throw IoUtils.toIOException(e);
                }
            }
        };
    }

    public static DataWriter<PGPPublicKeyRing> publicKeyWriter() {
        return new DataWriter<PGPPublicKeyRing>() {
            public void write(PGPPublicKeyRing ring, OutputStream out) throws IOException {
                armoured(ring.getEncoded(), out);
            }
        };
    }

    public static PGPPublicKeyRing publicRingOf(PGPSecretKeyRing ring) {
        // Copies the public half of each key in ring order, so the master key stays first and no
        // secret material is carried over.
        List<PGPPublicKey> keys = new ArrayList<PGPPublicKey>();
        for (Iterator<PGPPublicKey> i = ring.getPublicKeys(); i.hasNext(); ) {
            keys.add(i.next());
        }
        return new PGPPublicKeyRing(keys);
    }

    public static String signerOf(PGPSignature signature, Collection<PGPSecretKeyRing> secrets) {
        // For the first ring holding a secret key with the signature's key ID, returns the first
        // user ID of its master key, or the key ID in upper-case hex without leading zeros when it
        // has none, e.g. 0x00AB12 gives "AB12"; null when no ring matches.
        for (PGPSecretKeyRing ring : secrets) {
            if (ring.getSecretKey(signature.getKeyID()) != null) {
                Iterator<String> userIds = ring.getPublicKey().getUserIDs();
                return userIds.hasNext() ? userIds.next() : Long.toHexString(signature.getKeyID()).toUpperCase();
            }
        }
        return null;
    }

    public static PGPPublicKeyRing sign(PGPPublicKeyRing publicKey, PGPSecretKeyRing secretKey) throws Exception {
        PGPSecretKey signingKey = secretKey.getSecretKey();
        // The empty password means the ring must already be unprotected; a protected ring fails
        // here.
        PGPPrivateKey privateKey = signingKey.extractPrivateKey(decryptor(new char[0]));
        PGPSignatureGenerator generator = new PGPSignatureGenerator(new JcaPGPContentSignerBuilder(
            signingKey.getPublicKey().getAlgorithm(), HashAlgorithmTags.SHA256));
        generator.init(PGPSignature.DEFAULT_CERTIFICATION, privateKey);
        PGPPublicKey master = publicKey.getPublicKey();
        // Certifies only the first user ID of the master key; a key with no user ID throws
        // NoSuchElementException.
        String userId = master.getUserIDs().next();
        PGPPublicKey signed = PGPPublicKey.addCertification(master, userId, generator.generateCertification(userId, master));
        // Returns a ring in which the certified master key takes the place of the old one.
        return PGPPublicKeyRing.insertPublicKey(publicKey, signed);
    }

    private static org.bouncycastle.openpgp.operator.PBESecretKeyDecryptor decryptor(char[] password) throws Exception {
        return new JcePBESecretKeyDecryptorBuilder(new JcaPGPDigestCalculatorProviderBuilder().build()).build(password);
    }

    private static void armoured(byte[] encoded, OutputStream out) throws IOException {
        // Closing the armoured stream is what writes the armour trailer, so the output is
        // incomplete without it.
        ArmoredOutputStream armour = new ArmoredOutputStream(out);
        armour.write(encoded);
        armour.close();
    }
}
