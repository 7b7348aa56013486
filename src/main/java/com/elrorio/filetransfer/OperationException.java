/*
 * Wraps an exception and reuses its message, so callers see the cause's text.
 */
package com.elrorio.filetransfer;

public class OperationException extends Exception {

    public OperationException(Exception cause) {
        super(cause.getMessage(), cause);
    }
}
