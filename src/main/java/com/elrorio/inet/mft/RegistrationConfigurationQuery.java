/*
 * Mutable query holding a SelfRegistrationServiceDescriptor, null from construction until the
 * one-argument configuration overload sets it.
 */
package com.elrorio.inet.mft;

public class RegistrationConfigurationQuery {

    private SelfRegistrationServiceDescriptor configuration;

    public RegistrationConfigurationQuery() {
    }

    public SelfRegistrationServiceDescriptor configuration() {
        return configuration;
    }

    public void configuration(SelfRegistrationServiceDescriptor configuration) {
        this.configuration = configuration;
    }
}
