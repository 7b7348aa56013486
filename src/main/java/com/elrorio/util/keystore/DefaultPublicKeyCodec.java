package com.elrorio.util.keystore;

import com.elrorio.util.IoUtils;
import com.elrorio.util.io.DataReader;
import com.elrorio.util.io.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.util.Base64;

/**
 * The OpenSSH one-line public key format: key type, base64 key blob, comment.
 */
public class DefaultPublicKeyCodec implements DataReader<PublicKey>, DataWriter<PublicKey> {

    private final String comment;

    public DefaultPublicKeyCodec(String comment) {
        this.comment = comment;
    }

    public PublicKey read(InputStream in) throws IOException {
        // The whole stream is read as ASCII and split on whitespace runs, so for "type blob
        // comment" the comment lands in a third field and is ignored.
        String[] fields = new String(IoUtils.readAll(in), StandardCharsets.US_ASCII).trim().split("\\s+");
        // The type must look like ssh-rsa or ecdsa-sha2-nistp256; a line with only one field fails
        // too.
        if (fields.length < 2 || !fields[0].matches("(ssh|ecdsa)-[\\w@.-]+")) {
            throw new IOException("Not an OpenSSH public key");
        }
        try {
            return SshPublicKeyReader.decode(Base64.getDecoder().decode(fields[1]), null);
        } catch (IllegalArgumentException e) {
            throw IoUtils.toIOException(e);
        }
    }

    public void write(PublicKey key, OutputStream out) throws IOException {
        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        new SshPublicKeyWriter(null).write(key, blob);
        byte[] bytes = blob.toByteArray();
        // The blob is read as a 4-byte big-endian length then the type name; bytes 00 00 00 07
        // give 7, so the next 7 bytes form the type, such as ssh-rsa. A blob under 4 bytes throws.
        int typeLength = ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
        String line = new String(bytes, 4, typeLength, StandardCharsets.US_ASCII) + " "
            + Base64.getEncoder().encodeToString(bytes) + (comment != null ? " " + comment : "") + "\n";
        out.write(line.getBytes(StandardCharsets.US_ASCII));
    }
}
