/*
 * An event that passes a status string from its source to SmtpListener.onStatus; the value is
 * stored exactly as given.
 */
package com.elrorio.inet.smtp;

import java.util.EventObject;

public class SmtpStatusEvent extends EventObject {

    private String value;

    public SmtpStatusEvent(Object source, String value) {
        super(source);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
