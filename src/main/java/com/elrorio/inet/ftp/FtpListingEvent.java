/*
 * Sent by FtpSession after each LIST, holding its arguments; null means the working directory.
 */
package com.elrorio.inet.ftp;

import java.util.EventObject;

public class FtpListingEvent extends EventObject {

    private final String path;

    public FtpListingEvent(Object source, String path) {
        super(source);
        this.path = path;
    }
}
