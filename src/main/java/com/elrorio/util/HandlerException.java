/*
 * Checked exception that carries a message together with the underlying cause.
 */
package com.elrorio.util;

public class HandlerException extends Exception {

    public HandlerException(String message, Throwable cause) {
        super(message, cause);
    }
}
