/*
 * An event that passes a reply string from its source to SmtpListener.onReply; the value is stored
 * exactly as given.
 */
package com.elrorio.inet.smtp;

import java.util.EventObject;

public class SmtpReplyEvent extends EventObject {

    private String value;

    public SmtpReplyEvent(Object source, String value) {
        super(source);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
