package com.elrorio.util.keystore;

import java.security.PublicKey;
import java.util.LinkedHashMap;
import java.util.Map;

public class PublicKeyMap extends LinkedHashMap<String, PublicKey> {

    public PublicKeyMap() {
    }

    public PublicKeyMap(Map<String, PublicKey> entries) {
        super(entries);
    }
}
