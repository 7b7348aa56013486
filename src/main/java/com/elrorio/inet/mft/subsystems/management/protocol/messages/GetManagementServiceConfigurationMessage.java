/*
 * Parameterless request for the management service configuration; execute reads it through
 * getServerManagementServiceConfiguration, whose name differs from the message's, and wraps it in
 * a ManagementServiceConfigurationMessage.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetManagementServiceConfigurationMessage extends Message implements Request {

    public GetManagementServiceConfigurationMessage() {
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new ManagementServiceConfigurationMessage(service.getServerManagementServiceConfiguration());
    }
}
