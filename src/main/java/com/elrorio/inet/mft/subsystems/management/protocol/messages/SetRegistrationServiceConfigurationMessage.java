/*
 * A request carrying a SelfRegistrationServiceDescriptor, the type
 * RegistrationServiceConfigurationMessage returns; execute passes it to
 * setRegistrationServiceConfiguration and replies OkMessage once that returns, while a
 * ManagerException propagates.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.SelfRegistrationServiceDescriptor;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class SetRegistrationServiceConfigurationMessage extends Message implements Request {

    private final SelfRegistrationServiceDescriptor descriptor;

    public SetRegistrationServiceConfigurationMessage(SelfRegistrationServiceDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.setRegistrationServiceConfiguration(descriptor);
        return new OkMessage();
    }
}
