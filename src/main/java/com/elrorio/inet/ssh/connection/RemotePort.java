/*
 * Stands for one port the server listens on for this client: add queues incoming channels, accept
 * hands them out, and close shuts the queue before releasing the port through its PortHandler.
 */
package com.elrorio.inet.ssh.connection;

import com.elrorio.inet.ssh.connection.channels.Channel;
import com.elrorio.inet.ssh.util.Queue;

import java.io.IOException;
import java.net.InetAddress;

/**
 * A port the server listens on for the client; each connection to it arrives as a channel.
 */
public class RemotePort {

    private final InetAddress bindAddress;
    private final int bindPort;
    private final PortHandler handler;
    private final ConnectionClient client;
    private final Queue channels = new Queue();

    public RemotePort(InetAddress bindAddress, int bindPort, PortHandler handler, ConnectionClient client) {
        this.bindAddress = bindAddress;
        this.bindPort = bindPort;
        this.handler = handler;
        this.client = client;
    }

    public InetAddress getBindAddress() {
        return bindAddress;
    }

    public int getBindPort() {
        return bindPort;
    }

    public Channel accept() throws IOException {
        Channel channel = (Channel) channels.get();
        // A null from the queue means it was closed, so accept reports the port as closed instead
        // of returning no channel.
        if (channel == null) {
            throw new ConnectionException("Port closed");
        }
        return channel;
    }

    public void close() throws IOException {
        channels.close();
        // The queue is closed before the handler releases the port, which gets both this port and
        // the client it belongs to.
        handler.release(this, client);
    }

    void add(Channel channel) {
        channels.put(channel);
    }
}
