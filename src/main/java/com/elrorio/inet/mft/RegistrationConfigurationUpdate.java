/*
 * Wraps one SelfRegistrationServiceDescriptor, fixed at construction and returned unchanged by
 * getConfiguration.
 */
package com.elrorio.inet.mft;

public class RegistrationConfigurationUpdate {

    private final SelfRegistrationServiceDescriptor configuration;

    public RegistrationConfigurationUpdate(SelfRegistrationServiceDescriptor configuration) {
        this.configuration = configuration;
    }

    public SelfRegistrationServiceDescriptor getConfiguration() {
        return configuration;
    }
}
