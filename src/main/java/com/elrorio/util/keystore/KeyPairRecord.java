/*
 * Pairs a fixed key pair with its certificate chain, which can be replaced after construction.
 */
package com.elrorio.util.keystore;

import java.io.Serializable;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

public class KeyPairRecord implements Serializable {

    private final KeyPair keyPair;
    private Certificate[] certificates;

    /**
     * With no certificates the varargs give an empty array; the array passed in is kept as is, so
     * later changes to it show through.
     */
    public KeyPairRecord(KeyPair keyPair, Certificate... certificates) {
        this.keyPair = keyPair;
        this.certificates = certificates;
    }

    public KeyPair getKeyPair() {
        return keyPair;
    }

    public PublicKey getPublic() {
        return keyPair.getPublic();
    }

    public PrivateKey getPrivate() {
        return keyPair.getPrivate();
    }

    public Certificate[] getCertificates() {
        return certificates;
    }

    public void setCertificates(Certificate[] certificates) {
        this.certificates = certificates;
    }
}
