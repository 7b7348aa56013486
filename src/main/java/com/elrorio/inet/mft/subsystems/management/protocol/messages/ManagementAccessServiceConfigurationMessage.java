/*
 * A reply wrapping one ManagementAccessServiceConfiguration, the same type that
 * SetManagementAccessServiceConfigurationMessage passes to the management service; the getter
 * returns the stored reference.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.ManagementAccessServiceConfiguration;

public class ManagementAccessServiceConfigurationMessage extends Message {

    private final ManagementAccessServiceConfiguration configuration;

    public ManagementAccessServiceConfigurationMessage(ManagementAccessServiceConfiguration configuration) {
        this.configuration = configuration;
    }

    public ManagementAccessServiceConfiguration getConfiguration() {
        return configuration;
    }
}
