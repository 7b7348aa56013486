/*
 * Holds key pair records by alias in insertion order, so getAliases returns aliases in the order
 * first added; set on an existing alias replaces its record in place.
 */
package com.elrorio.util.keystore;

import java.util.LinkedHashMap;
import java.util.Map;

public class KeyPairMap extends LinkedHashMap<String, KeyPairRecord> {

    public KeyPairMap() {
    }

    public KeyPairMap(Map<String, KeyPairRecord> entries) {
        super(entries);
    }

    public void set(String alias, KeyPairRecord record) {
        put(alias, record);
    }

    public boolean contains(String alias) {
        return containsKey(alias);
    }

    public String[] getAliases() {
        return keySet().toArray(new String[size()]);
    }
}
