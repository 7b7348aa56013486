/*
 * Checked exception that only wraps the cause of a failed decryption.
 */
package com.elrorio.pgp;

public class DecryptionException extends Exception {

    public DecryptionException(Throwable cause) {
        super(cause);
    }
}
