/*
 * Checked exception that may carry a cause.
 */
package com.elrorio.util;

public class AccessDeniedException extends Exception {

    public AccessDeniedException() {
    }

    public AccessDeniedException(Throwable cause) {
        super(cause);
    }
}
