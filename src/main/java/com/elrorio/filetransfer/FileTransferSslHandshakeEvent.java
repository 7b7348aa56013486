/*
 * Event wrapping the JSSE handshake-completed notification; accept hands it to the listener's
 * sslHandshake method.
 */
package com.elrorio.filetransfer;

public class FileTransferSslHandshakeEvent extends FileTransferEvent {

    private final javax.net.ssl.HandshakeCompletedEvent handshake;

    public FileTransferSslHandshakeEvent(Object source, javax.net.ssl.HandshakeCompletedEvent handshake) {
        super(source);
        this.handshake = handshake;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.sslHandshake(this);
    }
}
