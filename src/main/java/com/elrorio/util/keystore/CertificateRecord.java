/*
 * Wraps one certificate as a serializable store entry; the public key is read from the certificate
 * on each call.
 */
package com.elrorio.util.keystore;

import java.io.Serializable;
import java.security.PublicKey;
import java.security.cert.Certificate;

public class CertificateRecord implements CertificateEntry, Serializable {

    private final Certificate certificate;

    public CertificateRecord(Certificate certificate) {
        this.certificate = certificate;
    }

    public Certificate getCertificate() {
        return certificate;
    }

    public PublicKey getPublicKey() {
        return certificate.getPublicKey();
    }
}
