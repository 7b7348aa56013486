/*
 * Checked exception carrying a message and the cause of a failed transform.
 */
package com.elrorio.util;

public class TransformException extends Exception {

    public TransformException(String message, Throwable cause) {
        super(message, cause);
    }
}
