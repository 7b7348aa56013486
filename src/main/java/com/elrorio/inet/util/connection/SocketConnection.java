/*
 * Implements Connection by passing each call straight to the wrapped Socket, so streams, endpoint
 * data and closed state are the socket's own.
 */
package com.elrorio.inet.util.connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * A connection over a socket.
 */
public class SocketConnection implements Connection {

    private final Socket socket;

    public SocketConnection(Socket socket) {
        this.socket = socket;
    }

    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    public InetAddress getLocalAddress() {
        return socket.getLocalAddress();
    }

    public int getLocalPort() {
        return socket.getLocalPort();
    }

    /**
     * getInetAddress is the socket's remote address, and it is null when the socket is not
     * connected.
     */
    public InetAddress getRemoteAddress() {
        return socket.getInetAddress();
    }

    public int getRemotePort() {
        return socket.getPort();
    }

    public boolean isClosed() {
        return socket.isClosed();
    }

    /**
     * Swallows any IOException from closing, so callers can close without handling errors and
     * repeated calls do no harm.
     */
    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    @Override
    public String toString() {
        // String.valueOf prints null for a null socket instead of throwing.
        return String.valueOf(socket);
    }
}
