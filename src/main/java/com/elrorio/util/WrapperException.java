/*
 * Checked exception for wrapping throwables; wrap avoids nesting by returning an existing
 * WrapperException as it is.
 */
package com.elrorio.util;

public class WrapperException extends Exception {
    public static WrapperException wrap(Throwable cause) {
        if (cause instanceof WrapperException) {
            return (WrapperException)cause;
        } else {
            // Keeps the cause's message when it has one; otherwise Exception(Throwable) uses
            // cause.toString() as the message.
            return cause.getMessage() != null ? new WrapperException(cause.getMessage(), cause) : new WrapperException(cause);
        }
    }

    public WrapperException() {
    }

    public WrapperException(String message) {
        super(message);
    }

    public WrapperException(String message, Throwable cause) {
        super(message, cause);
    }

    public WrapperException(Throwable cause) {
        super(cause);
    }
}
