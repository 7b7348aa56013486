/*
 * Predicate that matches a tracked connection entry by its four-part endpoint: local host address
 * and port, and remote host address and port. It can be built from raw values or copied from a
 * live Connection, and evaluate compares all four parts against the entry's connection.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.util.connection.Connection;
import com.elrorio.util.functor.UnaryPredicate;

public class ConnectionEndpointPredicate extends UnaryPredicate<ConnectionEntry> {

    private final String localAddress;
    private final int localPort;
    private final String remoteAddress;
    private final int remotePort;

    public ConnectionEndpointPredicate(String localAddress, int localPort, String remoteAddress, int remotePort) {
        this.localAddress = localAddress;
        this.localPort = localPort;
        this.remoteAddress = remoteAddress;
        this.remotePort = remotePort;
    }

    /**
     * Takes the textual form from getHostAddress, so the addresses compare the same way as in
     * evaluate.
     */
    public ConnectionEndpointPredicate(Connection connection) {
        this(connection.getLocalAddress().getHostAddress(), connection.getLocalPort(), connection.getRemoteAddress().getHostAddress(), connection.getRemotePort());
    }

    @Override
    public boolean evaluate(ConnectionEntry entry) {
        // Addresses are compared with String.equals on getHostAddress text, so strings passed to
        // the four-value constructor must be in that same textual form or no entry matches; ports
        // compare as plain ints.
        return entry.connection.getLocalAddress().getHostAddress().equals(localAddress) &&
               entry.connection.getLocalPort() == localPort &&
               entry.connection.getRemoteAddress().getHostAddress().equals(remoteAddress) &&
               entry.connection.getRemotePort() == remotePort;
    }
}
