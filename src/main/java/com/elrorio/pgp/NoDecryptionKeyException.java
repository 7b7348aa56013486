package com.elrorio.pgp;

/**
 * None of the keys a message is encrypted for is in the secret key ring.
 */
public class NoDecryptionKeyException extends Exception {

    public NoDecryptionKeyException(long keyId) {
        super("The PGP message is encrypted for the key " + Long.toHexString(keyId).toUpperCase() + ", which the secret key ring does not hold");
    }
}
