/*
 * Event object carrying the source and a directory name, both set at construction and read through
 * getters.
 */
package com.elrorio.inet.ftp;

import java.util.EventObject;

public class FtpChangeDirEvent extends EventObject {

    private final String directory;

    public FtpChangeDirEvent(Object source, String directory) {
        super(source);
        this.directory = directory;
    }

    public String getDirectory() {
        return directory;
    }
}
