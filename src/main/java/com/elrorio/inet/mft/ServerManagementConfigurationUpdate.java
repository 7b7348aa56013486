/*
 * Wraps one ServerManagementServiceConfiguration, fixed at construction and returned unchanged by
 * getConfiguration.
 */
package com.elrorio.inet.mft;

public class ServerManagementConfigurationUpdate {

    private final ServerManagementServiceConfiguration configuration;

    public ServerManagementConfigurationUpdate(ServerManagementServiceConfiguration configuration) {
        this.configuration = configuration;
    }

    public ServerManagementServiceConfiguration getConfiguration() {
        return configuration;
    }
}
