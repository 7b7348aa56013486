package com.elrorio.pgp;

/**
 * None of the keys a message is encrypted for is in the secret key ring.
 */
public class NoDecryptionKeyException extends Exception {

    public NoDecryptionKeyException() {
        super("None of the keys the message is encrypted for is in the secret key ring");
    }
}
