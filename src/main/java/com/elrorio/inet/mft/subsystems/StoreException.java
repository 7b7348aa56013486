/*
 * Checked exception carrying both a message and the cause it wraps.
 */
package com.elrorio.inet.mft.subsystems;

public class StoreException extends Exception {

    public StoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
