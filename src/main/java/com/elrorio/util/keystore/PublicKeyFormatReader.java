/*
 * Decodes a public key of one configured algorithm from the whole input stream by handing the
 * bytes to a KeyFactory as an X.509 key spec.
 */
package com.elrorio.util.keystore;

import com.elrorio.util.IoUtils;
import com.elrorio.util.io.DataReader;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * Reads a DER-encoded (X.509 SubjectPublicKeyInfo) public key of one algorithm.
 */
public class PublicKeyFormatReader implements DataReader<PublicKey> {

    private final String algorithm;
    private final String provider;

    public PublicKeyFormatReader(String algorithm, String provider) {
        this.algorithm = algorithm;
        this.provider = provider;
    }

    public PublicKey read(InputStream in) throws IOException {
        try {
            // A null provider lets the JCA pick any installed provider for the algorithm; a named
            // provider must be installed or getInstance throws.
            KeyFactory factory = provider != null ? KeyFactory.getInstance(algorithm, provider) : KeyFactory.getInstance(algorithm);
            return factory.generatePublic(new X509EncodedKeySpec(IoUtils.readAll(in)));
        } catch (Exception e) {
            // Lookup and decoding failures both leave through IoUtils.toIOException.
            throw IoUtils.toIOException(e);
        }
    }
}
