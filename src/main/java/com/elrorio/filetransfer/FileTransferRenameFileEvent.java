/*
 * Event reporting a rename, with the old name, the new name and the path. accept routes it to the
 * listener's renameFile callback, so each event type picks its own listener method.
 */
package com.elrorio.filetransfer;

public class FileTransferRenameFileEvent extends FileTransferEvent {

    private final String oldName;
    private final String newName;
    private final String path;

    public FileTransferRenameFileEvent(Object source, String oldName, String newName, String path) {
        super(source);
        this.oldName = oldName;
        this.newName = newName;
        this.path = path;
    }

    public String getNewName() {
        return newName;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.renameFile(this);
    }
}
