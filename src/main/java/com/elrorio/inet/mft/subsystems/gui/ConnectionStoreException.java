/*
 * Checked failure of a connection store, optionally wrapping its cause.
 */
package com.elrorio.inet.mft.subsystems.gui;

public class ConnectionStoreException extends Exception {

    public ConnectionStoreException() {
    }

    public ConnectionStoreException(Throwable cause) {
        super(cause);
    }
}
