package com.elrorio.pgp;

/**
 * None of the keys a message is encrypted for is in the secret key ring.
 */
public class NoDecryptionKeyException extends Exception {

    public NoDecryptionKeyException() {
    }
}
