/*
 * Builds a PGP secret key ring holding a single RSA or DSA master key, certified for one user ID
 * and left without passphrase protection. forKeyType picks the JCA algorithm name and the matching
 * PGP algorithm tag, and generate creates a fresh key pair of the requested length on each call.
 */
package com.elrorio.util.keystore;

import java.security.KeyPairGenerator;
import java.util.Date;

import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags;
import org.bouncycastle.openpgp.PGPKeyPair;
import org.bouncycastle.openpgp.PGPKeyRingGenerator;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyPair;

/**
 * Generates an unprotected PGP secret key ring of one key type (RSA or DSA).
 */
public class PgpKeyGenerator {

    private final String keyType;
    private final int algorithm;

    private PgpKeyGenerator(String keyType, int algorithm) {
        this.keyType = keyType;
        this.algorithm = algorithm;
    }

    public static PgpKeyGenerator forKeyType(String keyType) {
        // Matching ignores case, so "rsa" and "RSA" both work; any other type throws
        // IllegalArgumentException carrying the given name.
        if ("DSA".equalsIgnoreCase(keyType)) {
            return new PgpKeyGenerator("DSA", PublicKeyAlgorithmTags.DSA);
        }
        if ("RSA".equalsIgnoreCase(keyType)) {
            return new PgpKeyGenerator("RSA", PublicKeyAlgorithmTags.RSA_GENERAL);
        }
        throw new IllegalArgumentException(keyType);
    }

    public PGPSecretKeyRing generate(int keyLength, String keyId) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(keyType);
        generator.initialize(keyLength);
        PGPKeyPair master = new JcaPGPKeyPair(algorithm, generator.generateKeyPair(), new Date());
        // The self-signature is a positive certification made with SHA-256, SHA-1 serves only as
        // the secret key checksum, and the null encryptor leaves the secret key unprotected.
        PGPKeyRingGenerator rings = new PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, master, keyId,
            new JcaPGPDigestCalculatorProviderBuilder().build().get(HashAlgorithmTags.SHA1), null, null,
            new JcaPGPContentSignerBuilder(algorithm, HashAlgorithmTags.SHA256), null);
        return rings.generateSecretKeyRing();
    }
}
