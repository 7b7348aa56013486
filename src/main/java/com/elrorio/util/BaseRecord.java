/*
 * Checked exception; wrap returns a BaseRecord unchanged and wraps any other throwable, so
 * wrapping a BaseRecord does not nest it.
 */
package com.elrorio.util;

public class BaseRecord extends Exception {

    public static BaseRecord wrap(Throwable cause) {
        return cause instanceof BaseRecord ? (BaseRecord) cause : new BaseRecord(cause);
    }

    public BaseRecord() {
    }

    public BaseRecord(String message) {
        super(message);
    }

    public BaseRecord(Throwable cause) {
        super(cause);
    }
}
