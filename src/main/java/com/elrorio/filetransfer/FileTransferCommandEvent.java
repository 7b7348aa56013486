/*
 * Event for a command sent to the server, holding the command text; accept passes it to the
 * listener's commandSent.
 */
package com.elrorio.filetransfer;

public class FileTransferCommandEvent extends FileTransferEvent {

    private final String command;

    public FileTransferCommandEvent(Object source, String command) {
        super(source);
        this.command = command;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.commandSent(this);
    }
}
