/*
 * Checked exception that wraps a cause, with or without its own message.
 */
package com.elrorio.util;

public class FailureException extends Exception {

    public FailureException(String message, Throwable cause) {
        super(message, cause);
    }

    public FailureException(Throwable cause) {
        super(cause);
    }
}
