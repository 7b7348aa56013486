/*
 * Event object carrying a remote file name, a path, a local path and an integer mode, all fixed at
 * construction and exposed by getters. Nothing is validated: the mode is stored as given and any
 * string may be null.
 */
package com.elrorio.inet.ftp;

import java.util.EventObject;

public class FtpErrorEvent extends EventObject {

    private final String filename;
    private final String path;
    private final String localPath;
    private final int mode;

    public FtpErrorEvent(Object source, String filename, String path, String localPath, int mode) {
        super(source);
        this.filename = filename;
        this.path = path;
        this.localPath = localPath;
        this.mode = mode;
    }

    public String getFilename() {
        return filename;
    }

    public String getPath() {
        return path;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getMode() {
        return mode;
    }
}
