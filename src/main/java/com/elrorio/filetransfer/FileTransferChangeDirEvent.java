/*
 * Event raised after the current remote directory changes, holding the new directory; accept calls
 * the listener's changeDir.
 */
package com.elrorio.filetransfer;

public class FileTransferChangeDirEvent extends FileTransferEvent {

    private final String directory;

    public FileTransferChangeDirEvent(Object source, String directory) {
        super(source);
        this.directory = directory;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.changeDir(this);
    }
}
