package com.elrorio.util.keystore;

import java.security.KeyPair;
import java.util.LinkedHashMap;
import java.util.Map;

public class KeyPairMap extends LinkedHashMap<String, KeyPair> {

    public KeyPairMap() {
    }

    public KeyPairMap(Map<String, KeyPair> entries) {
        super(entries);
    }
}
