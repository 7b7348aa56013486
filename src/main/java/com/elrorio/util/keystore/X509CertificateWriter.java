/*
 * Writes a certificate's own encoded form, which is DER for X.509 certificates, and routes
 * encoding failures through IoUtils.toIOException.
 */
package com.elrorio.util.keystore;

import com.elrorio.util.IoUtils;
import com.elrorio.util.io.DataWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.security.cert.Certificate;

public class X509CertificateWriter implements DataWriter<Certificate> {

    public void write(Certificate certificate, OutputStream out) throws IOException {
        try {
            out.write(certificate.getEncoded());
        } catch (Exception e) {
            throw IoUtils.toIOException(e);
        }
    }
}
