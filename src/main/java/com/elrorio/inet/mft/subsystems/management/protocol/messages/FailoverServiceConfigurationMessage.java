/*
 * Reply to GetFailoverServiceConfigurationMessage, carrying the failover service configuration
 * returned by the service's getFailoverServiceConfiguration; the same object is returned by
 * getConfiguration.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.management.common.FailoverServiceConfiguration;

public class FailoverServiceConfigurationMessage extends Message {

    private final FailoverServiceConfiguration configuration;

    public FailoverServiceConfigurationMessage(FailoverServiceConfiguration configuration) {
        this.configuration = configuration;
    }

    public FailoverServiceConfiguration getConfiguration() {
        return configuration;
    }
}
