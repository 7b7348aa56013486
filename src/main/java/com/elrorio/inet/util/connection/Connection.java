/*
 * Abstracts a two-way byte-stream connection: its input and output streams, both endpoints'
 * addresses and ports, its closed state and closing it.
 */
package com.elrorio.inet.util.connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;

public interface Connection {

    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;

    InetAddress getLocalAddress();

    int getLocalPort();

    InetAddress getRemoteAddress();

    int getRemotePort();

    boolean isClosed();

    void close();
}
