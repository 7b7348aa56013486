/*
 * Event for a removed remote directory, holding its name and a path; SftpTransfer passes its
 * current remote directory as that path, and accept calls deleteDir.
 */
package com.elrorio.filetransfer;

public class FileTransferDeleteDirEvent extends FileTransferEvent {

    private final String directory;
    private final String path;

    public FileTransferDeleteDirEvent(Object source, String directory, String path) {
        super(source);
        this.directory = directory;
        this.path = path;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.deleteDir(this);
    }
}
