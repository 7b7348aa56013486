/*
 * Checked exception that carries only a message and no cause.
 */
package com.elrorio.inet.mime;

public class MimeException extends Exception {

    public MimeException(String message) {
        super(message);
    }
}
