/*
 * Parameterless request for the failover service configuration; execute calls
 * getFailoverServiceConfiguration on the service and wraps the result in a
 * FailoverServiceConfigurationMessage.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetFailoverServiceConfigurationMessage extends Message implements Request {

    public GetFailoverServiceConfigurationMessage() {
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new FailoverServiceConfigurationMessage(service.getFailoverServiceConfiguration());
    }
}
