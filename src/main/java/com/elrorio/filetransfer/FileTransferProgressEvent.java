/*
 * Progress event for one file, carrying its name, remote and local paths, an int direction and
 * three byte counts: bytes, bytes read and total bytes. accept routes it to the listener's
 * progress callback.
 */
package com.elrorio.filetransfer;

public class FileTransferProgressEvent extends FileTransferEvent {

    private final String filename;
    private final String path;
    private final String localPath;
    private final int direction;
    private final long bytes;
    private final long readBytes;
    private final long totalBytes;

    public FileTransferProgressEvent(Object source, String filename, String path, String localPath, int direction, long bytes, long readBytes, long totalBytes) {
        super(source);
        this.filename = filename;
        this.path = path;
        this.localPath = localPath;
        this.direction = direction;
        this.bytes = bytes;
        this.readBytes = readBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.progress(this);
    }
}
