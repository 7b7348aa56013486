/*
 * Opens a TCP connection to the descriptor's address, optionally through a proxy and from a fixed
 * local address, and returns it as a SocketConnection.
 */
package com.elrorio.util.net.socket;

import com.elrorio.util.net.ConnectionDescriptor;
import com.elrorio.util.net.TransportAddress;
import com.elrorio.util.net.connection.SyncRawConnection;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

public class SocketConnector {

    private final ConnectionDescriptor descriptor;
    private final TransportAddress localAddress;
    private final Proxy proxy;

    public SocketConnector(ConnectionDescriptor descriptor, TransportAddress localAddress, Proxy proxy) {
        this.descriptor = descriptor;
        this.localAddress = localAddress;
        this.proxy = proxy;
    }

    public SyncRawConnection connect() throws IOException {
        Socket socket = proxy != null ? new Socket(proxy) : new Socket();
        try {
            if (localAddress != null) {
                socket.bind(localAddress.asSocketAddress());
            }
            TransportAddress address = descriptor.getAddress();
            // One timeout, cast to int milliseconds, bounds the connect and every later blocking
            // read, and 0 means wait forever; a value above Integer.MAX_VALUE is truncated by the
            // cast, and a negative result makes connect throw IllegalArgumentException.
            socket.connect(new InetSocketAddress(address.getHost(), address.getPort()), (int) descriptor.getTimeout());
            socket.setSoTimeout((int) descriptor.getTimeout());
            return new SocketConnection(socket);
        } catch (IOException e) {
            // Closing here ensures that a failed bind, connect or setSoTimeout leaves no open
            // socket behind before the error is rethrown.
            socket.close();
            throw e;
        }
    }
}
