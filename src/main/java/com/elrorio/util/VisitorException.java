/*
 * Checked exception wrapping a cause raised while visiting.
 */
package com.elrorio.util;

public class VisitorException extends Exception {

    public VisitorException(Throwable cause) {
        super(cause);
    }

}
