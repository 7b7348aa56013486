/*
 * An event that passes a data string from its source to SmtpListener.onData; the value is stored
 * exactly as given.
 */
package com.elrorio.inet.smtp;

import java.util.EventObject;

public class SmtpDataEvent extends EventObject {

    private String value;

    public SmtpDataEvent(Object source, String value) {
        super(source);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
