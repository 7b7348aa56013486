/*
 * Writes one certificate as PEM text to the caller's stream.
 */
package com.elrorio.util.keystore;

import com.elrorio.util.io.DataWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;

import org.bouncycastle.openssl.jcajce.JcaPEMWriter;

public class PemCertificateWriter implements DataWriter<Certificate> {

    public void write(Certificate certificate, OutputStream out) throws IOException {
        JcaPEMWriter writer = new JcaPEMWriter(new OutputStreamWriter(out, StandardCharsets.US_ASCII));
        writer.writeObject(certificate);
        // Flushing drains the PEM writer's buffer into the stream, which is left open for the
        // caller.
        writer.flush();
    }
}
