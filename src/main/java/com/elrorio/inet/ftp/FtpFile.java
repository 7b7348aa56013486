package com.elrorio.inet.ftp;

/**
 * An entry of a remote directory listing. The date is kept as listed; the
 * parser that read the entry turns it into a date.
 */
public class FtpFile {

    private final String filename;
    private final boolean directory;
    private final boolean link;
    private final long filesize;
    private final String linkTarget;
    private final String date;

    public FtpFile(String filename, boolean directory, boolean link, long filesize, String linkTarget, String date) {
        this.filename = filename;
        this.directory = directory;
        this.link = link;
        this.filesize = filesize;
        this.linkTarget = linkTarget;
        this.date = date;
    }

    public String getFilename() {
        return filename;
    }

    public boolean isDirectory() {
        return directory;
    }

    public boolean isLink() {
        return link;
    }

    public long getFilesize() {
        return filesize;
    }

    public String getLinkTarget() {
        return linkTarget;
    }

    public String getDate() {
        return date;
    }
}
