/*
 * Checked exception that only wraps an underlying cause.
 */
package com.elrorio;

public class TransferException extends Exception {

    public TransferException(Throwable cause) {
        super(cause);
    }
}
