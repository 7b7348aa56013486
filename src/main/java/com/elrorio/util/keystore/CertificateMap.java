/*
 * Holds certificate records by alias in insertion order, so getAliases lists aliases in the order
 * first added; set on an existing alias replaces the record but keeps its place.
 */
package com.elrorio.util.keystore;

import java.util.LinkedHashMap;
import java.util.Map;

public class CertificateMap extends LinkedHashMap<String, CertificateRecord> {

    public CertificateMap() {
    }

    /**
     * Copies the entries in the iteration order of the given map.
     */
    public CertificateMap(Map<String, CertificateRecord> entries) {
        super(entries);
    }

    public void set(String alias, CertificateRecord record) {
        put(alias, record);
    }

    public boolean contains(String alias) {
        return containsKey(alias);
    }

    public String[] getAliases() {
        return keySet().toArray(new String[size()]);
    }
}
