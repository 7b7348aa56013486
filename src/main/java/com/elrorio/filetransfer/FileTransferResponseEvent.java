/*
 * Event carrying a response string; accept delivers it to the listener's responseReceived method.
 */
package com.elrorio.filetransfer;

public class FileTransferResponseEvent extends FileTransferEvent {

    private final String response;

    public FileTransferResponseEvent(Object source, String response) {
        super(source);
        this.response = response;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.responseReceived(this);
    }
}
