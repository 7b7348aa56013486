/*
 * Event object carrying the source and the text of a response, fixed at construction.
 */
package com.elrorio.inet.ftp;

import java.util.EventObject;

public class FtpResponseEvent extends EventObject {

    private final String response;

    public FtpResponseEvent(Object source, String response) {
        super(source);
        this.response = response;
    }

    public String getResponse() {
        return response;
    }
}
