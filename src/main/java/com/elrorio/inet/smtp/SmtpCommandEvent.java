/*
 * An event that passes a command string from its source to SmtpListener.onCommand; the value is
 * stored exactly as given.
 */
package com.elrorio.inet.smtp;

import java.util.EventObject;

public class SmtpCommandEvent extends EventObject {

    private String value;

    public SmtpCommandEvent(Object source, String value) {
        super(source);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
