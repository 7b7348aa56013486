/*
 * Download event carrying the file name, remote and local paths, size, a time value and an
 * interrupted flag. accept routes it to the listener's download callback, so code holding any
 * FileTransferEvent reaches the right method without a type check.
 */
package com.elrorio.filetransfer;

public class FileTransferDownloadEvent extends FileTransferEvent {

    private final String filename;
    private final String path;
    private final String localPath;
    private final long size;
    private final long time;
    private final boolean interrupted;

    public FileTransferDownloadEvent(Object source, String filename, String path, String localPath, long size, long time, boolean interrupted) {
        super(source);
        this.filename = filename;
        this.path = path;
        this.localPath = localPath;
        this.size = size;
        this.time = time;
        this.interrupted = interrupted;
    }

    public String getFilename() {
        return filename;
    }

    public long getSize() {
        return size;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.download(this);
    }
}
