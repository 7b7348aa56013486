/*
 * Carries one Keys bundle, fixed at construction.
 */
package com.elrorio.inet.mft;

public class KeysUpdate {

    private final Keys keys;

    public KeysUpdate(Keys keys) {
        this.keys = keys;
    }

    public Keys getKeys() {
        return keys;
    }
}
