/*
 * Target address plus a timeout; SocketConnector casts the timeout to int milliseconds and uses it
 * both to connect and for reads.
 */
package com.elrorio.util.net;

public class ConnectionDescriptor {

    private final TransportAddress address;
    private final long timeout;

    public ConnectionDescriptor(TransportAddress address, long timeout) {
        this.address = address;
        this.timeout = timeout;
    }

    public TransportAddress getAddress() {
        return address;
    }

    public long getTimeout() {
        return timeout;
    }
}
