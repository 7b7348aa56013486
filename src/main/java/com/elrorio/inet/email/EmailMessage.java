package com.elrorio.inet.email;

/**
 * An e-mail as its raw bytes: headers, a blank line, then the body.
 */
public class EmailMessage {

    private final byte[] message;

    public EmailMessage(byte[] message) {
        this.message = message;
    }

    public byte[] getMessage() {
        return message;
    }
}
