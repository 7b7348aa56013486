/*
 * Exposes the single certificate a store entry holds; CertificateRecord implements it.
 */
package com.elrorio.util.keystore;

import java.security.cert.Certificate;

public interface CertificateEntry {

    Certificate getCertificate();
}
