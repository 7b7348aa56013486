/*
 * Event object built from a source and a host name for a lost connection.
 */
package com.elrorio.inet.ftp;

import java.util.EventObject;

public class FtpConnectionLostEvent extends EventObject {

    private final String hostname;

    public FtpConnectionLostEvent(Object source, String hostname) {
        super(source);
        this.hostname = hostname;
    }
}
