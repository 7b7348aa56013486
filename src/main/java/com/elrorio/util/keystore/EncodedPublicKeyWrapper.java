/*
 * Wraps another public key format in the RFC 4716 text frame: reading strips the frame and headers
 * and base64-decodes the body for the inner reader, and writing base64-encodes the inner writer's
 * output between the markers. Each instance has only an inner reader or only an inner writer, so
 * one built for reading cannot write and the reverse.
 */
package com.elrorio.util.keystore;

import com.elrorio.util.IoUtils;
import com.elrorio.util.io.DataReader;
import com.elrorio.util.io.DataWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.util.Base64;

/**
 * The SSH2 public key file format (RFC 4716, as PuTTY writes it) around another key format.
 */
public class EncodedPublicKeyWrapper implements DataReader<PublicKey>, DataWriter<PublicKey> {

    private static final String BEGIN = "---- BEGIN SSH2 PUBLIC KEY ----";
    private static final String END = "---- END SSH2 PUBLIC KEY ----";

    private final DataReader<PublicKey> reader;
    private final DataWriter<PublicKey> writer;

    public EncodedPublicKeyWrapper(DataReader<PublicKey> reader) {
        this.reader = reader;
        this.writer = null;
    }

    public EncodedPublicKeyWrapper(DataWriter<PublicKey> writer) {
        this.reader = null;
        this.writer = writer;
    }

    public PublicKey read(InputStream in) throws IOException {
        // Lines may end with or without carriage returns; after trimming, the first and last lines
        // must be the markers.
        String[] lines = new String(IoUtils.readAll(in), StandardCharsets.US_ASCII).trim().split("\r?\n");
        if (lines.length < 2 || !lines[0].trim().equals(BEGIN) || !lines[lines.length - 1].trim().equals(END)) {
            throw new IOException("Not an SSH2 public key file");
        }
        StringBuilder body = new StringBuilder();
        boolean continued = false;
        for (int i = 1; i < lines.length - 1; i++) {
            String line = lines[i].trim();
            // A line is a header if it has a colon after its first character or continues the
            // previous header; a header ending in a backslash carries on, so a Comment: line
            // ending in \ also skips the line after it.
            boolean header = continued || line.indexOf(':') > 0;
            continued = header && line.endsWith("\\");
            if (!header) {
                body.append(line);
            }
        }
        try {
            return reader.read(new ByteArrayInputStream(Base64.getDecoder().decode(body.toString())));
        } catch (IllegalArgumentException e) {
            throw IoUtils.toIOException(e);
        }
    }

    public void write(PublicKey key, OutputStream out) throws IOException {
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        writer.write(key, encoded);
        // The MIME encoder rounds 70 down to a multiple of 4, so body lines are 68 characters,
        // with no separator after the last.
        String body = Base64.getMimeEncoder(70, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(encoded.toByteArray());
        out.write((BEGIN + "\n" + body + "\n" + END + "\n").getBytes(StandardCharsets.US_ASCII));
    }
}
