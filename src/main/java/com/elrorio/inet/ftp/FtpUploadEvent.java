/*
 * Event object carrying a remote file name, a remote path, a local path, a size and a time value,
 * all fixed at construction and exposed by getters. The two longs are stored as given; this class
 * does not set their units.
 */
package com.elrorio.inet.ftp;

import java.util.EventObject;

public class FtpUploadEvent extends EventObject {

    private final String filename;
    private final String path;
    private final String localPath;
    private final long size;
    private final long time;

    public FtpUploadEvent(Object source, String filename, String path, String localPath, long size, long time) {
        super(source);
        this.filename = filename;
        this.path = path;
        this.localPath = localPath;
        this.size = size;
        this.time = time;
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

    public long getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }
}
