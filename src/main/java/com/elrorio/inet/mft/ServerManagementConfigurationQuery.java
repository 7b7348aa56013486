/*
 * Mutable query holding a ServerManagementServiceConfiguration, null until the one-argument
 * configuration overload sets it.
 */
package com.elrorio.inet.mft;

public class ServerManagementConfigurationQuery {

    private ServerManagementServiceConfiguration configuration;

    public ServerManagementConfigurationQuery() {
    }

    public ServerManagementServiceConfiguration configuration() {
        return configuration;
    }

    public void configuration(ServerManagementServiceConfiguration configuration) {
        this.configuration = configuration;
    }
}
