/*
 * Creates key material with the default providers: key pairs, self-signed X.509 certificates, and
 * signing requests built from a stored key pair and its first certificate. Every signature uses
 * SHA-256 with the private key's own algorithm.
 */
package com.elrorio.util.keystore;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

/**
 * Key pairs, self-signed certificates and certificate signing requests.
 */
public final class KeyMaterialGenerator {

    private KeyMaterialGenerator() {
    }

    public static KeyPair generateKeyPair(String keyType, int keyLength) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(keyType);
        // The meaning of keyLength depends on the algorithm, e.g. modulus bits for RSA.
        generator.initialize(keyLength);
        return generator.generateKeyPair();
    }

    public static Certificate generateCertificate(KeyPair keyPair, int days, String cn, String ou, String o, String l,
                                                  String st, String c) throws Exception {
        X500NameBuilder name = new X500NameBuilder(BCStyle.INSTANCE);
        String[] values = {cn, ou, o, l, st, c};
        org.bouncycastle.asn1.ASN1ObjectIdentifier[] fields = {BCStyle.CN, BCStyle.OU, BCStyle.O, BCStyle.L, BCStyle.ST, BCStyle.C};
        // Adds only non-empty parts, in the order CN, OU, O, L, ST, C, so a call with just cn and
        // c gives a two-part name.
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null && !values[i].isEmpty()) {
                name.addRDN(fields[i], values[i]);
            }
        }
        X500Name subject = name.build();
        long now = System.currentTimeMillis();
        // Issuer equals subject, making the certificate self-signed; the serial is the current
        // time in milliseconds, and days is widened to long, so 365 days add 31,536,000,000 ms
        // without int overflow.
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(subject, BigInteger.valueOf(now),
            new Date(now), new Date(now + days * 86400000L), subject, keyPair.getPublic());
        return new JcaX509CertificateConverter().getCertificate(builder.build(signer(keyPair)));
    }

    public static PKCS10CertificationRequest generateCsr(KeyPairRecord record) throws Exception {
        // The record must hold at least one certificate and the first must be X.509; its subject
        // becomes the request's subject.
        X509Certificate certificate = (X509Certificate) record.getCertificates()[0];
        return new JcaPKCS10CertificationRequestBuilder(certificate.getSubjectX500Principal(), record.getPublic())
            .build(signer(record.getKeyPair()));
    }

    private static ContentSigner signer(KeyPair keyPair) throws Exception {
        String algorithm = keyPair.getPrivate().getAlgorithm();
        // Maps the key algorithm to a signature name: RSA gives SHA256withRSA, DSA gives
        // SHA256withDSA, and EC gives SHA256withECDSA.
        return new JcaContentSignerBuilder("SHA256with" + ("EC".equals(algorithm) ? "ECDSA" : algorithm))
            .build(keyPair.getPrivate());
    }
}
