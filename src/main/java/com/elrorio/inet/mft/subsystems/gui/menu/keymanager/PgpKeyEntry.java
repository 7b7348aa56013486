/*
 * Immutable pairing of a PGP key ring with a descriptive text string. Both are set at construction
 * and returned unchanged by the getters.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import org.bouncycastle.openpgp.PGPKeyRing;

public class PgpKeyEntry {

    private final String info;
    private final PGPKeyRing keyRing;

    public PgpKeyEntry(String info, PGPKeyRing keyRing) {
        this.info = info;
        this.keyRing = keyRing;
    }

    public String getInfo() {
        return info;
    }

    public PGPKeyRing getKeyRing() {
        return keyRing;
    }
}
