/*
 * Holds one entry of a remote directory listing as mutable state. The no-argument constructor plus
 * the setters fill it field by field. The full constructor sets every field at once, including the
 * readable and writable flags, which have no setters.
 */
package com.elrorio.filetransfer;

import java.util.Date;

/**
 * An entry of a remote directory listing.
 */
public class FileTransferRemoteFile {

    private String filename;
    private String linkTarget;
    private boolean directory;
    private boolean link;
    private long filesize;
    /**
     * Stays null when the entry comes from the no-argument constructor and setFileDate is never
     * called.
     */
    private Date fileDate;
    /**
     * Both flags start true, so an entry built with the no-argument constructor counts as readable
     * and writable; only the full constructor can change them.
     */
    private boolean readable = true;
    private boolean writable = true;

    public FileTransferRemoteFile() {
    }

    public FileTransferRemoteFile(String filename, String linkTarget, boolean directory, boolean link, long filesize, Date fileDate, boolean readable, boolean writable) {
        this.filename = filename;
        this.linkTarget = linkTarget;
        this.directory = directory;
        this.link = link;
        this.filesize = filesize;
        this.fileDate = fileDate;
        this.readable = readable;
        this.writable = writable;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setLinkTarget(String linkTarget) {
        this.linkTarget = linkTarget;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public void setLink(boolean link) {
        this.link = link;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public Date getFileDate() {
        return fileDate;
    }

    public void setFileDate(Date fileDate) {
        this.fileDate = fileDate;
    }

    public boolean isReadable() {
        return readable;
    }

    public boolean isWritable() {
        return writable;
    }
}
