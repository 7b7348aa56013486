/*
 * Carries one failover service configuration in a final field, read through getConfiguration. The
 * reference is fixed once constructed.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.common.FailoverServiceConfiguration;

public class FailoverConfigurationUpdate {

    private final FailoverServiceConfiguration configuration;

    public FailoverConfigurationUpdate(FailoverServiceConfiguration configuration) {
        this.configuration = configuration;
    }

    public FailoverServiceConfiguration getConfiguration() {
        return configuration;
    }
}
