/*
 * Mutable holder with only the implicit constructor; its PgpKeystore stays null until
 * setKeyManager is called.
 */
package com.elrorio.inet.mft;

import com.elrorio.pgp.PgpKeystore;

public class PgpKeyManagerRequest {

    private PgpKeystore keyManager;


    public PgpKeystore getKeyManager() {
        return keyManager;
    }

    public void setKeyManager(PgpKeystore keyManager) {
        this.keyManager = keyManager;
    }

}
