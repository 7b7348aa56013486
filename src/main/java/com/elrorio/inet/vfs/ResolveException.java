/*
 * Checked exception for resolution failures, offering the four usual message and cause
 * constructors.
 */
package com.elrorio.inet.vfs;

public class ResolveException extends Exception {

    public ResolveException() {
    }

    public ResolveException(String message) {
        super(message);
    }

    public ResolveException(String message, Throwable cause) {
        super(message, cause);
    }

    public ResolveException(Throwable cause) {
        super(cause);
    }

}
