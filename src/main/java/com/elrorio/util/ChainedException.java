/*
 * Checked exception that keeps its cause in its own final field and returns it from getCause.
 */
package com.elrorio.util;

public class ChainedException extends Exception {
    private final Throwable cause;

    public ChainedException() {
        this(null, null);
    }

    public ChainedException(String message) {
        this(message, null);
    }

    public ChainedException(Throwable cause) {
        // Takes its message from the cause, so the cause must be non-null.
        this(cause.getMessage(), cause);
    }

    public ChainedException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return this.cause;
    }
}
