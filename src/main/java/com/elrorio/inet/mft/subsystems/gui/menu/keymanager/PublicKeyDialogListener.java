/*
 * Receives PublicKeyDialog's result: a public key or a certificate under an alias, or a
 * cancellation.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.security.PublicKey;
import java.security.cert.Certificate;

public interface PublicKeyDialogListener {

    void addPublicKey(PublicKeyDialog source, String alias, PublicKey publicKey);

    void addCertificate(PublicKeyDialog source, String alias, Certificate certificate);

    void onCertificateDialogCancelled(PublicKeyDialog source);
}
