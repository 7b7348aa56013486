package com.elrorio.inet.mft;

import java.security.PrivateKey;
import java.security.cert.Certificate;

/**
 * Asks the server for the key pair of its key store under an alias, with its certificate chain.
 */
public class ServerKey {

    private final String alias;
    private PrivateKey key;
    private Certificate[] certificateChain;

    public ServerKey(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public PrivateKey getKey() {
        return key;
    }

    public Certificate[] getCertificateChain() {
        return certificateChain;
    }

    public void key(PrivateKey key, Certificate[] certificateChain) {
        this.key = key;
        this.certificateChain = certificateChain;
    }
}
