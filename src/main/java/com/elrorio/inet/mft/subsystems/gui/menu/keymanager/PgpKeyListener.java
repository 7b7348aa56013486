/*
 * Receives the outcome of a PGP key import: a public or a secret key ring with its info string, or
 * a cancellation.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;

public interface PgpKeyListener {

    void onPublicKeyRing(PgpKeyImportDialog model, String info, PGPPublicKeyRing publicKeyRing);

    void onSecretKeyRing(PgpKeyImportDialog model, String info, PGPSecretKeyRing secretKeyRing);

    void onCancel(PgpKeyImportDialog model);

}
