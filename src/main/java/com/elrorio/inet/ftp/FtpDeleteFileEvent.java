/*
 * Event object carrying the source, a file name and a path; both strings are stored as given, null
 * included.
 */
package com.elrorio.inet.ftp;

import java.util.EventObject;

public class FtpDeleteFileEvent extends EventObject {

    private final String file;
    private final String path;

    public FtpDeleteFileEvent(Object source, String file, String path) {
        super(source);
        this.file = file;
        this.path = path;
    }

    public String getFile() {
        return file;
    }

    public String getPath() {
        return path;
    }
}
