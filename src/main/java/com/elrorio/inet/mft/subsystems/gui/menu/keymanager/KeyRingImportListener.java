/*
 * Receives a generated PGP secret key ring with its alias, or notice of a generation failure.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import org.bouncycastle.openpgp.PGPSecretKeyRing;

public interface KeyRingImportListener {

    void onKeyRingImported(KeyRingReader source, String alias, PGPSecretKeyRing keyRing);

    void onKeyRingFailed(KeyRingReader source);
}
