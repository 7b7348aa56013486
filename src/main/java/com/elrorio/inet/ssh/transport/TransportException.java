/*
 * Signals transport-layer failures as an IOException, with a message and optionally the exception
 * that caused them.
 */
package com.elrorio.inet.ssh.transport;

import java.io.IOException;

public class TransportException extends IOException {

    public TransportException(String message) {
        super(message);
    }

    public TransportException(String message, Throwable cause) {
        super(message, cause);
    }
}
