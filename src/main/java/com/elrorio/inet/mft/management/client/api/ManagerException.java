/*
 * A checked exception for the management client, built from either a message or a cause.
 */
package com.elrorio.inet.mft.management.client.api;

public class ManagerException extends Exception {

    public ManagerException(String message) {
        super(message);
    }

    public ManagerException(Throwable cause) {
        super(cause);
    }

    public static ManagerException wrap(Exception e) {
        // Passes a ManagerException through unchanged, so wrapping never nests one
        // ManagerException inside another.
        return e instanceof ManagerException ? (ManagerException) e : new ManagerException(e);
    }
}
