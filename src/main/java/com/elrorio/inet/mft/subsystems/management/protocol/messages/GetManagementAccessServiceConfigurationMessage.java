/*
 * Parameterless request for the management access service configuration; execute fetches it from
 * the service and replies with a ManagementAccessServiceConfigurationMessage holding it.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetManagementAccessServiceConfigurationMessage extends Message implements Request {

    public GetManagementAccessServiceConfigurationMessage() {
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new ManagementAccessServiceConfigurationMessage(service.getManagementAccessServiceConfiguration());
    }
}
