/*
 * Receives the outcome of AddKeyDialog.show: a parsed public key or certificate with its alias, or
 * cancellation.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.security.PublicKey;
import java.security.cert.Certificate;

public interface AddKeyDialogListener {

    void onPublicKeyAdded(AddKeyDialog panel, String alias, PublicKey key);

    void onCertificateAdded(AddKeyDialog panel, String alias, Certificate certificate);

    void onAddCancelled(AddKeyDialog panel);
}
