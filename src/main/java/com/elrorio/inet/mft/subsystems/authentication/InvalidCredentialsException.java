/*
 * Checked exception signalling a refused login, carrying a message and optionally the failure that
 * caused it.
 */
package com.elrorio.inet.mft.subsystems.authentication;

public class InvalidCredentialsException extends Exception {

    public InvalidCredentialsException(String message) {
        super(message);
    }

    public InvalidCredentialsException(String message, Throwable cause) {
        super(message, cause);
    }
}
