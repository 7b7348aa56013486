/*
 * Event for a created remote directory, holding its name and a path; SftpTransfer passes its
 * current remote directory as that path, and accept calls createDir.
 */
package com.elrorio.filetransfer;

public class FileTransferCreateDirEvent extends FileTransferEvent {

    private final String directory;
    private final String path;

    public FileTransferCreateDirEvent(Object source, String directory, String path) {
        super(source);
        this.directory = directory;
        this.path = path;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.createDir(this);
    }
}
