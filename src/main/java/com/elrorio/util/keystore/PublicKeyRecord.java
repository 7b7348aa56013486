/*
 * A serializable holder for one public key, the value type that PublicKeyMap stores under each
 * alias.
 */
package com.elrorio.util.keystore;

import java.io.Serializable;
import java.security.PublicKey;

public class PublicKeyRecord implements Serializable {

    private final PublicKey key;

    public PublicKeyRecord(PublicKey key) {
        this.key = key;
    }

    public PublicKey getKey() {
        return key;
    }
}
