/*
 * Unchecked exception whose text is kept in its own field and read through getDetail, not passed
 * to the superclass.
 */
package com.elrorio.util;

public class MessageException extends RuntimeException {
    private final String message;

    public MessageException(String message) {
        this.message = message;
    }

    public String getDetail() {
        return this.message;
    }
}
