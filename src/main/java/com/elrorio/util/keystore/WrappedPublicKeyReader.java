/*
 * Strips a PEM wrapper and passes the Base64-decoded body to the wrapped reader, so any binary
 * public key reader can also accept PEM text.
 */
package com.elrorio.util.keystore;

import com.elrorio.util.io.DataReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;

import org.bouncycastle.util.io.pem.PemObject;
import org.bouncycastle.util.io.pem.PemReader;

/**
 * Reads a PEM-wrapped public key with another reader.
 */
public class WrappedPublicKeyReader implements DataReader<PublicKey> {

    private final DataReader<PublicKey> reader;

    public WrappedPublicKeyReader(DataReader<PublicKey> reader) {
        this.reader = reader;
    }

    public PublicKey read(InputStream in) throws IOException {
        // Only the first PEM block in the stream is read, whatever type its BEGIN line names; the
        // inner reader alone judges whether the content is valid.
        PemObject pem = new PemReader(new InputStreamReader(in, StandardCharsets.US_ASCII)).readPemObject();
        if (pem == null) {
            throw new IOException("Not a PEM file");
        }
        return reader.read(new ByteArrayInputStream(pem.getContent()));
    }
}
