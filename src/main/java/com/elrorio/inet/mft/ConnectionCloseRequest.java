/*
 * Immutable request to close connections, identified by domain, username, local and remote address
 * and port, plus a selector choosing the current session or all sessions.
 */
package com.elrorio.inet.mft;

public class ConnectionCloseRequest {

    private final String domainName;
    private final String username;
    private final int localPort;
    private final String localAddress;
    private final int remotePort;
    private final String remoteAddress;
    private final CloseSessionSelector selector;

    /**
     * Each port comes before its address here, the reverse of ConnectionStatistics, so copy values
     * between the two by name rather than by position.
     */
    public ConnectionCloseRequest(String domainName, String username, int localPort, String localAddress, int remotePort, String remoteAddress, CloseSessionSelector selector) {
        this.domainName = domainName;
        this.username = username;
        this.localPort = localPort;
        this.localAddress = localAddress;
        this.remotePort = remotePort;
        this.remoteAddress = remoteAddress;
        this.selector = selector;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getUsername() {
        return username;
    }

    public int getLocalPort() {
        return localPort;
    }

    public String getLocalAddress() {
        return localAddress;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public CloseSessionSelector getSelector() {
        return selector;
    }
}
