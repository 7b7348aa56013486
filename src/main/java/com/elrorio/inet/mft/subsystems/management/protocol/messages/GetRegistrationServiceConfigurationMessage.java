/*
 * Parameterless request for the registration service configuration; execute reads it from the
 * service and replies with a RegistrationServiceConfigurationMessage carrying that object.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetRegistrationServiceConfigurationMessage extends Message implements Request {

    public GetRegistrationServiceConfigurationMessage() {
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new RegistrationServiceConfigurationMessage(service.getRegistrationServiceConfiguration());
    }
}
