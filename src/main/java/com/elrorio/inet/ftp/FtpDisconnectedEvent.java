/*
 * Event object carrying the source and the host name given at construction, with a getter for it.
 */
package com.elrorio.inet.ftp;

import java.util.EventObject;

public class FtpDisconnectedEvent extends EventObject {

    private final String hostname;

    public FtpDisconnectedEvent(Object source, String hostname) {
        super(source);
        this.hostname = hostname;
    }

    public String getHostname() {
        return hostname;
    }
}
