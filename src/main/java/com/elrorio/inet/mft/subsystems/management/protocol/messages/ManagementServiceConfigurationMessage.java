/*
 * A reply wrapping a ServerManagementServiceConfiguration, the type that
 * SetManagementServiceConfigurationMessage sends to the service, even though this class name lacks
 * the Server prefix.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.ServerManagementServiceConfiguration;

public class ManagementServiceConfigurationMessage extends Message {

    private final ServerManagementServiceConfiguration configuration;

    public ManagementServiceConfigurationMessage(ServerManagementServiceConfiguration configuration) {
        this.configuration = configuration;
    }

    public ServerManagementServiceConfiguration getConfiguration() {
        return configuration;
    }
}
