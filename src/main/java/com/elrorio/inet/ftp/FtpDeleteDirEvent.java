/*
 * Event object carrying the source, a directory name and a path, all fixed at construction; both
 * strings are stored as given, without being combined.
 */
package com.elrorio.inet.ftp;

import java.util.EventObject;

public class FtpDeleteDirEvent extends EventObject {

    private final String directory;
    private final String path;

    public FtpDeleteDirEvent(Object source, String directory, String path) {
        super(source);
        this.directory = directory;
        this.path = path;
    }

    public String getDirectory() {
        return directory;
    }

    public String getPath() {
        return path;
    }
}
