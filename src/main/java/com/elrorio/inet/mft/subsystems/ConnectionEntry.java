/*
 * Records one connection together with the user's id, name and a uuid, plus a volatile description
 * that starts empty. getStatistics turns the entry into a ConnectionStatistics value.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.ConnectionStatistics;
import com.elrorio.inet.util.connection.Connection;

public class ConnectionEntry {

    final Connection connection;
    /**
     * Always the same object as connection.
     */
    final Connection socket;
    final String userId;
    final String user;
    final String uuid;
    volatile String description = "";

    ConnectionEntry(Connection connection, String userId, String user, String uuid) {
        this.connection = connection;
        this.socket = connection;
        this.userId = userId;
        this.user = user;
        this.uuid = uuid;
    }

    ConnectionStatistics getStatistics() {
        // Builds a new ConnectionStatistics on each call from the current local and remote host
        // addresses and ports.
        return new ConnectionStatistics(connection.getLocalAddress().getHostAddress(), connection.getLocalPort(),
            connection.getRemoteAddress().getHostAddress(), connection.getRemotePort(), user);
    }

    @Override
    public String toString() {
        return connection + " " + user;
    }
}
