/*
 * Event describing an upload: remote name and path, local path, size and time. accept dispatches
 * it to the listener's upload method, as each event subclass picks its own callback.
 */
package com.elrorio.filetransfer;

public class FileTransferUploadEvent extends FileTransferEvent {

    private final String filename;
    private final String path;
    private final String localPath;
    private final long size;
    private final long time;

    public FileTransferUploadEvent(Object source, String filename, String path, String localPath, long size, long time) {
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

    public long getSize() {
        return size;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.upload(this);
    }
}
