/*
 * Carries one DomainStatistics object as a message; the constructor stores the reference and
 * getStatistics returns it unchanged.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.DomainStatistics;

public class DomainStatisticsMessage extends Message {

    private final DomainStatistics statistics;

    public DomainStatisticsMessage(DomainStatistics statistics) {
        this.statistics = statistics;
    }

    public DomainStatistics getStatistics() {
        return statistics;
    }
}
