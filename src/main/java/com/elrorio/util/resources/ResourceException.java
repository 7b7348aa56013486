/*
 * Checked exception about a resource, built from a message and a cause.
 */
package com.elrorio.util.resources;

public class ResourceException extends Exception {

    public ResourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
