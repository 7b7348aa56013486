/*
 * Adapts a Socket to the raw connection interface. Buffered streams are created lazily and dropped
 * whenever the socket is replaced, as SslSocketConnectionProtector does when it swaps in a TLS
 * socket.
 */
package com.elrorio.util.net.socket;

import com.elrorio.util.net.TransportAddress;
import com.elrorio.util.net.connection.SyncRawConnection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SocketConnection implements SyncRawConnection {

    private Socket socket;
    private InputStream in;
    private OutputStream out;

    public SocketConnection(Socket socket) {
        this.socket = socket;
    }

    public synchronized Socket socket() {
        return socket;
    }

    /**
     * Clearing the cached streams makes the next accessor call wrap the new socket's streams;
     * bytes still held in the old buffers are not carried over.
     */
    public synchronized void socket(Socket socket) {
        this.socket = socket;
        in = null;
        out = null;
    }

    @Override
    public synchronized InputStream inputStream() throws IOException {
        // Synchronized together with socket(Socket), so a caller never receives a fresh buffer
        // wrapped around a socket that has just been replaced.
        if (in == null) {
            in = new BufferedInputStream(socket.getInputStream());
        }
        return in;
    }

    @Override
    public synchronized OutputStream outputStream() throws IOException {
        if (out == null) {
            out = new BufferedOutputStream(socket.getOutputStream());
        }
        return out;
    }

    @Override
    public TransportAddress localAddress() {
        return new TransportAddress(socket.getLocalAddress().getHostAddress(), socket.getLocalPort());
    }

    @Override
    public TransportAddress remoteAddress() {
        return new TransportAddress(socket.getInetAddress().getHostAddress(), socket.getPort());
    }

    @Override
    public boolean closed() {
        return socket.isClosed();
    }

    @Override
    public void close() {
        try {
            // Errors from closing are swallowed, so close never throws an IOException.
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
