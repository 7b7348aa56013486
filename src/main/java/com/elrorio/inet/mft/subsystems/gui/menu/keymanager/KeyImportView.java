/*
 * Receives a PGP secret key ring and its alias from a PgpKeyImportController.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import org.bouncycastle.openpgp.PGPSecretKeyRing;

public interface KeyImportView {

    void addKeyRing(PgpKeyImportController controller, String alias, PGPSecretKeyRing keyRing);
}
