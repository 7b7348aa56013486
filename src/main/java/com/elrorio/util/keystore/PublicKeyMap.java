/*
 * An insertion-ordered map from alias to public key record; set and contains just call put and
 * containsKey, so a repeated alias replaces its record and keeps its original position.
 */
package com.elrorio.util.keystore;

import java.util.LinkedHashMap;
import java.util.Map;

public class PublicKeyMap extends LinkedHashMap<String, PublicKeyRecord> {

    public PublicKeyMap() {
    }

    public PublicKeyMap(Map<String, PublicKeyRecord> entries) {
        super(entries);
    }

    public void set(String alias, PublicKeyRecord record) {
        put(alias, record);
    }

    public boolean contains(String alias) {
        return containsKey(alias);
    }

    public String[] getAliases() {
        return keySet().toArray(new String[size()]);
    }
}
