/*
 * Decodes a bare base64 SSH public key blob into a key, passing the given provider to the blob
 * decoder. All whitespace is removed first, so a blob wrapped over several lines decodes as one;
 * invalid base64 becomes IOException, while read errors propagate as they are.
 */
package com.elrorio.util.keystore;

import com.elrorio.util.IoUtils;
import com.elrorio.util.io.DataReader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.util.Base64;

/**
 * Reads a base64-encoded SSH public key blob.
 */
public class DomainGeneralSettings implements DataReader<PublicKey> {

    private final String provider;

    public DomainGeneralSettings(String provider) {
        this.provider = provider;
    }

    public PublicKey read(InputStream in) throws IOException {
        try {
            String text = new String(IoUtils.readAll(in), StandardCharsets.US_ASCII).replaceAll("\\s", "");
            return SshPublicKeyReader.decode(Base64.getDecoder().decode(text), provider);
        } catch (IllegalArgumentException e) {
            throw IoUtils.toIOException(e);
        }
    }
}
