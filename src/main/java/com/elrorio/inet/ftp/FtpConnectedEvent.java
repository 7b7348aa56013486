/*
 * Event object carrying the source and the host name given at construction, exposed by a getter.
 */
package com.elrorio.inet.ftp;

import java.util.EventObject;

public class FtpConnectedEvent extends EventObject {

    private final String hostname;

    public FtpConnectedEvent(Object source, String hostname) {
        super(source);
        this.hostname = hostname;
    }

    public String getHostname() {
        return hostname;
    }
}
