/*
 * Read-only snapshot of one connection: local and remote address and port plus the username, all
 * fixed at construction.
 */
package com.elrorio.inet.mft;

public class ConnectionStatistics {

    private final String localAddress;
    private final int localPort;
    private final String remoteAddress;
    private final int remotePort;
    private final String username;

    /**
     * Each address comes before its port here, unlike ConnectionCloseRequest, whose constructor
     * puts the port first.
     */
    public ConnectionStatistics(String localAddress, int localPort, String remoteAddress, int remotePort, String username) {
        this.localAddress = localAddress;
        this.localPort = localPort;
        this.remoteAddress = remoteAddress;
        this.remotePort = remotePort;
        this.username = username;
    }

    public String getLocalAddress() {
        return localAddress;
    }

    public int getLocalPort() {
        return localPort;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public String getUsername() {
        return username;
    }
}
