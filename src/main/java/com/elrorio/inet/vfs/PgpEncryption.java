/*
 * Per-folder upload encryption setting: a key provider and an on/off flag. The short descriptor
 * constructors pass a null provider with the flag off.
 */
package com.elrorio.inet.vfs;

public class PgpEncryption {

    private final KeyProvider keyProvider;
    private final boolean enabled;

    public PgpEncryption(KeyProvider keyProvider, boolean enabled) {
        this.keyProvider = keyProvider;
        this.enabled = enabled;
    }

    public KeyProvider getKeyProvider() {
        return keyProvider;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
