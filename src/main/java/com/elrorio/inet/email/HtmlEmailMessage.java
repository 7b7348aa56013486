package com.elrorio.inet.email;

/**
 * An e-mail whose body is HTML.
 */
public class HtmlEmailMessage extends EmailMessage {

    public HtmlEmailMessage(byte[] message) {
        super(message);
    }
}
