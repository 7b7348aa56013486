/*
 * Event object carrying a transfer's progress: remote file name, absolute remote path, local file
 * path, an integer mode and three byte counts, all fixed at construction and read through getters.
 */
package com.elrorio.inet.ftp;

import java.util.EventObject;

public class FtpProgressEvent extends EventObject {

    private final String filename;
    private final String absolutePath;
    private final String localFilePath;
    /**
     * Stored as given; its values are not interpreted here.
     */
    private final int mode;
    /**
     * The three counts are stored as given; nothing here checks them or relates them to each
     * other.
     */
    private final long bytes;
    private final long readBytes;
    private final long totalBytes;

    public FtpProgressEvent(Object source, String filename, String absolutePath, String localFilePath, int mode, long bytes, long readBytes, long totalBytes) {
        super(source);
        this.filename = filename;
        this.absolutePath = absolutePath;
        this.localFilePath = localFilePath;
        this.mode = mode;
        this.bytes = bytes;
        this.readBytes = readBytes;
        this.totalBytes = totalBytes;
    }

    public String getFilename() {
        return filename;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public int getMode() {
        return mode;
    }

    public long getBytes() {
        return bytes;
    }

    public long getReadBytes() {
        return readBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
