/*
 * Writes one public key as PEM text to the caller's stream.
 */
package com.elrorio.util.keystore;

import com.elrorio.util.io.DataWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;

import org.bouncycastle.openssl.jcajce.JcaPEMWriter;

public class PemPublicKeyWriter implements DataWriter<PublicKey> {

    public void write(PublicKey key, OutputStream out) throws IOException {
        JcaPEMWriter writer = new JcaPEMWriter(new OutputStreamWriter(out, StandardCharsets.US_ASCII));
        writer.writeObject(key);
        // Flushing drains the PEM writer's buffer; the stream is not closed.
        writer.flush();
    }
}
