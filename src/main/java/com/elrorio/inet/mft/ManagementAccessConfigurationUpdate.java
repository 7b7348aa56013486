/*
 * Carries one access-service configuration, fixed at construction; the constructor does not check
 * it, so it may be null.
 */
package com.elrorio.inet.mft;

public class ManagementAccessConfigurationUpdate {

    private final ManagementAccessServiceConfiguration configuration;

    public ManagementAccessConfigurationUpdate(ManagementAccessServiceConfiguration configuration) {
        this.configuration = configuration;
    }

    public ManagementAccessServiceConfiguration getConfiguration() {
        return configuration;
    }
}
