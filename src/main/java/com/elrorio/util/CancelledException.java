/*
 * Checked exception that carries neither a message nor a cause.
 */
package com.elrorio.util;

public class CancelledException extends Exception {

    public CancelledException() {
    }
}
