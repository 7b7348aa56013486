package com.elrorio.filetransfer;

/**
 * A step applied to a file transfer, such as a setting or a directory change.
 */
public interface FileTransferOperation {

    FileTransferOperation NULL = new FileTransferOperation() {
        public void applyTo(FileTransfer transfer) {
        }
    };

    void applyTo(FileTransfer transfer) throws FileTransferException;
}
