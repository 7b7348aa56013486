/*
 * Query naming a key, with a used flag that stays false until used(true) sets it.
 */
package com.elrorio.inet.mft;

public class KeyUsageQuery {

    private final String keyName;
    private boolean used;

    public KeyUsageQuery(String keyName) {
        this.keyName = keyName;
    }

    public String getKeyName() {
        return keyName;
    }

    public boolean isUsed() {
        return used;
    }

    public void used(boolean used) {
        this.used = used;
    }
}
