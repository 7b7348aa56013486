/*
 * Mutable holder for a PgpKeystore, null until keystore(...) is called and then returned by
 * getKeystore.
 */
package com.elrorio.inet.mft;

import com.elrorio.pgp.PgpKeystore;

public class PgpKeystoreRequest {

    private PgpKeystore keystore;

    public PgpKeystore getKeystore() {
        return keystore;
    }

    public void keystore(PgpKeystore keystore) {
        this.keystore = keystore;
    }
}
