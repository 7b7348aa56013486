/*
 * Receives CertificateSigner outcomes: the matched certificates for an alias, or the signer
 * finishing without any.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.security.cert.Certificate;

public interface KeyGenerationListener {

    void onCertificatesSigned(CertificateSigner signer, String alias, Certificate[] certificates);

    void onSignerReady(CertificateSigner signer);
}
