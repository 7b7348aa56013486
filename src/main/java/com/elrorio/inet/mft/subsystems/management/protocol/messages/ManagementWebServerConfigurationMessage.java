/*
 * A reply wrapping one ManagementWebServerConfiguration, the same type that
 * SetManagementWebServerConfigurationMessage passes to the management service; the getter returns
 * the stored reference.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.ManagementWebServerConfiguration;

public class ManagementWebServerConfigurationMessage extends Message {

    private final ManagementWebServerConfiguration configuration;

    public ManagementWebServerConfigurationMessage(ManagementWebServerConfiguration configuration) {
        this.configuration = configuration;
    }

    public ManagementWebServerConfiguration getConfiguration() {
        return configuration;
    }
}
