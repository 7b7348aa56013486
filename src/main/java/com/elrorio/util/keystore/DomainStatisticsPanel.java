/*
 * Writes a PKCS#10 certificate signing request as PEM text to the caller's stream.
 */
package com.elrorio.util.keystore;

import com.elrorio.util.io.DataWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

/**
 * Writes a certificate signing request, PEM-encoded.
 */
public class DomainStatisticsPanel implements DataWriter<PKCS10CertificationRequest> {

    public void write(PKCS10CertificationRequest request, OutputStream out) throws IOException {
        JcaPEMWriter writer = new JcaPEMWriter(new OutputStreamWriter(out, StandardCharsets.US_ASCII));
        writer.writeObject(request);
        // The PEM writer buffers, so flushing is what pushes the text out; the stream is flushed,
        // not closed, and stays open for the caller.
        writer.flush();
    }
}
