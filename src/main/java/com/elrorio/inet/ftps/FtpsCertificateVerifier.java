package com.elrorio.inet.ftps;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * Decides whether the certificate chain an FTPS server presents is trusted.
 */
public interface FtpsCertificateVerifier {

    void verify(X509Certificate[] chain, String hostname) throws CertificateException;
}
