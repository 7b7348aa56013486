/*
 * Query whose Keys result stays null until keys(Keys) stores it.
 */
package com.elrorio.inet.mft;

public class KeysQuery {

    private Keys keys;

    public KeysQuery() {
    }

    public Keys keys() {
        return keys;
    }

    public void keys(Keys keys) {
        this.keys = keys;
    }
}
