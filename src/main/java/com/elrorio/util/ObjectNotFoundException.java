/*
 * Checked exception holding the missing key; its message is the key's string form, or "null" for a
 * null key.
 */
package com.elrorio.util;

public class ObjectNotFoundException extends Exception {

    private final Object key;

    public ObjectNotFoundException(Object key) {
        super(String.valueOf(key));
        this.key = key;
    }

    public Object getKey() {
        return key;
    }
}
