/*
 * Query naming a domain and a since value. Its statistics result stays null until
 * statistics(DomainStatistics) stores it.
 */
package com.elrorio.inet.mft;

public class DomainStatisticsQuery {

    private final String domainName;
    private final long since;
    private DomainStatistics statistics;

    public DomainStatisticsQuery(String domainName, long since) {
        this.domainName = domainName;
        this.since = since;
    }

    public String getDomainName() {
        return domainName;
    }

    public long getSince() {
        return since;
    }

    public DomainStatistics statistics() {
        return statistics;
    }

    /**
     * The one-argument form writes the result that the no-argument form returns.
     */
    public void statistics(DomainStatistics statistics) {
        this.statistics = statistics;
    }
}
