/*
 * Rebuilds a key pair from DER PKCS#8 private key bytes by trying RSA, then DSA, key factories and
 * deriving the public key from the private one. The package-private helpers also serve the PEM
 * reader, which derives public keys the same way.
 */
package com.elrorio.util.keystore;

import com.elrorio.util.IoUtils;
import com.elrorio.util.io.DataReader;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;

/**
 * Reads a DER-encoded PKCS#8 private key and rebuilds its key pair.
 */
public class ProviderKeyPairReader implements DataReader<KeyPair> {

    private final String provider;

    public ProviderKeyPairReader(String provider) {
        this.provider = provider;
    }

    public KeyPair read(InputStream in) throws IOException {
        byte[] encoded = IoUtils.readAll(in);
        // The first algorithm whose factory accepts the bytes wins; a failure only moves on to the
        // next, so any other key type ends in the IOException below.
        for (String algorithm : new String[]{"RSA", "DSA"}) {
            try {
                PrivateKey key = keyFactory(algorithm, provider).generatePrivate(new PKCS8EncodedKeySpec(encoded));
                return new KeyPair(publicOf(key, provider), key);
            } catch (Exception e) {
                // not this algorithm
            }
        }
        throw new IOException("Not a PKCS#8 private key");
    }

    static KeyFactory keyFactory(String algorithm, String provider) throws Exception {
        // A provider name that is not installed is ignored and the default lookup used instead,
        // unlike the key store and certificate readers.
        return provider != null && java.security.Security.getProvider(provider) != null
            ? KeyFactory.getInstance(algorithm, provider) : KeyFactory.getInstance(algorithm);
    }

    static PublicKey publicOf(PrivateKey key, String provider) throws Exception {
        if (key instanceof RSAPrivateCrtKey) {
            RSAPrivateCrtKey rsa = (RSAPrivateCrtKey) key;
            return keyFactory("RSA", provider).generatePublic(new RSAPublicKeySpec(rsa.getModulus(), rsa.getPublicExponent()));
        }
        if (key instanceof DSAPrivateKey) {
            DSAParams params = ((DSAPrivateKey) key).getParams();
            // The DSA public value is g^x mod p; e.g. p = 23, q = 11, g = 4, x = 3 gives 64 mod 23
            // = 18.
            return keyFactory("DSA", provider).generatePublic(new DSAPublicKeySpec(
                params.getG().modPow(((DSAPrivateKey) key).getX(), params.getP()), params.getP(), params.getQ(), params.getG()));
        }
        // RSA keys without CRT parameters also land here.
        throw new IOException("Unsupported private key: " + key.getAlgorithm());
    }
}
