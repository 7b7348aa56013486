/*
 * Flattens a key store entry into plain fields for the REST server. The three public factories tag
 * the entry's type and pick its public key and certificate. The private one reads the key
 * algorithm and, when the certificate is X.509, its subject, issuer and validity in epoch
 * milliseconds. Without such a certificate, those four fields are null.
 */
package com.elrorio.inet.mft.subsystems.management.web.rest;

import com.elrorio.util.keystore.CertificateEntry;
import com.elrorio.util.keystore.KeyPairRecord;
import com.elrorio.util.keystore.PublicKeyRecord;

import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

/**
 * A key store entry as the REST management server shows it.
 */
public class KeyEntryDescriptor {

    public final String alias;
    public final String type;
    public final String algorithm;
    public final String subject;
    public final String issuer;
    /**
     * Boxed so that entries without an X.509 certificate can report no dates at all.
     */
    public final Long validFrom;
    public final Long validTo;

    public KeyEntryDescriptor(String alias, String type, String algorithm, String subject, String issuer, Long validFrom,
                              Long validTo) {
        this.alias = alias;
        this.type = type;
        this.algorithm = algorithm;
        this.subject = subject;
        this.issuer = issuer;
        this.validFrom = validFrom;
        this.validTo = validTo;
    }

    /**
     * Only the chain's first certificate is described; a null or empty chain gives no certificate
     * fields.
     */
    public static KeyEntryDescriptor descriptorFor(String alias, KeyPairRecord record) {
        Certificate[] certificates = record.getCertificates();
        return descriptorFor(alias, "KEY_PAIR", record.getPublic(),
            certificates != null && certificates.length > 0 ? certificates[0] : null);
    }

    public static KeyEntryDescriptor descriptorFor(String alias, PublicKeyRecord record) {
        return descriptorFor(alias, "PUBLIC_KEY", record.getKey(), null);
    }

    public static KeyEntryDescriptor descriptorFor(String alias, CertificateEntry entry) {
        // The algorithm comes from the certificate's own public key.
        return descriptorFor(alias, "CERTIFICATE", entry.getCertificate().getPublicKey(), entry.getCertificate());
    }

    private static KeyEntryDescriptor descriptorFor(String alias, String type, PublicKey key, Certificate certificate) {
        // instanceof is false for null, so a missing certificate falls through to the constructor
        // call with null details.
        if (certificate instanceof X509Certificate) {
            X509Certificate x509 = (X509Certificate) certificate;
            return new KeyEntryDescriptor(alias, type, key.getAlgorithm(), x509.getSubjectX500Principal().getName(),
                x509.getIssuerX500Principal().getName(), x509.getNotBefore().getTime(), x509.getNotAfter().getTime());
        }
        return new KeyEntryDescriptor(alias, type, key.getAlgorithm(), null, null, null, null);
    }
}
