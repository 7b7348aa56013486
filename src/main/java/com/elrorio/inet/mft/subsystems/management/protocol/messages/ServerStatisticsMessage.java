/*
 * The reply built by GetServerStatisticsMessage, wrapping the ServerStatistics the management
 * service returned, without copying.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.ServerStatistics;

public class ServerStatisticsMessage extends Message {

    private final ServerStatistics statistics;

    public ServerStatisticsMessage(ServerStatistics statistics) {
        this.statistics = statistics;
    }

    public ServerStatistics getStatistics() {
        return statistics;
    }
}
