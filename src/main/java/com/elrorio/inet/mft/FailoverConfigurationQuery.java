/*
 * Query whose failover configuration result stays null until
 * configuration(FailoverServiceConfiguration) writes it. The no-argument form reads it back.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.common.FailoverServiceConfiguration;

public class FailoverConfigurationQuery {

    private FailoverServiceConfiguration configuration;

    public FailoverConfigurationQuery() {
    }

    public FailoverServiceConfiguration configuration() {
        return configuration;
    }

    public void configuration(FailoverServiceConfiguration configuration) {
        this.configuration = configuration;
    }
}
