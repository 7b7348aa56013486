package com.elrorio.inet.mft;

import com.elrorio.pgp.PgpKeystore;

/**
 * Asks a domain for its PGP key store.
 */
public class GetPgpKeystoreRequest {

    private PgpKeystore keystore;

    public PgpKeystore getKeystore() {
        return keystore;
    }

    public void setKeystore(PgpKeystore keystore) {
        this.keystore = keystore;
    }
}
