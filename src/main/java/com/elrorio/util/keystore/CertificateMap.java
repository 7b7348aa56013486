package com.elrorio.util.keystore;

import java.security.cert.Certificate;
import java.util.LinkedHashMap;
import java.util.Map;

public class CertificateMap extends LinkedHashMap<String, Certificate> {

    public CertificateMap() {
    }

    public CertificateMap(Map<String, Certificate> entries) {
        super(entries);
    }
}
