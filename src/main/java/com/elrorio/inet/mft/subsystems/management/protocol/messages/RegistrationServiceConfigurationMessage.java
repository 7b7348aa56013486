/*
 * A reply wrapping a SelfRegistrationServiceDescriptor, the same type
 * SetRegistrationServiceConfigurationMessage sends to the management service; the field is exposed
 * as getConfiguration.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.SelfRegistrationServiceDescriptor;

public class RegistrationServiceConfigurationMessage extends Message {

    private final SelfRegistrationServiceDescriptor configuration;

    public RegistrationServiceConfigurationMessage(SelfRegistrationServiceDescriptor configuration) {
        this.configuration = configuration;
    }

    public SelfRegistrationServiceDescriptor getConfiguration() {
        return configuration;
    }
}
