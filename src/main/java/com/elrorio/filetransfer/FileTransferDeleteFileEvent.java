/*
 * Event for a removed remote file, holding its name and a path; SftpTransfer passes its current
 * remote directory as that path, and accept calls deleteFile.
 */
package com.elrorio.filetransfer;

public class FileTransferDeleteFileEvent extends FileTransferEvent {

    private final String file;
    private final String path;

    public FileTransferDeleteFileEvent(Object source, String file, String path) {
        super(source);
        this.file = file;
        this.path = path;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.deleteFile(this);
    }
}
