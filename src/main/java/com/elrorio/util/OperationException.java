/*
 * Checked exception carrying only a message about a failed operation.
 */
package com.elrorio.util;

public class OperationException extends Exception {

    public OperationException(String message) {
        super(message);
    }
}
