package com.elrorio.pgp;

/**
 * The key that signed a message is not in the public key ring.
 */
public class SignerKeyNotFoundException extends Exception {

    public SignerKeyNotFoundException(long keyId) {
        super(Long.toHexString(keyId).toUpperCase());
    }
}
