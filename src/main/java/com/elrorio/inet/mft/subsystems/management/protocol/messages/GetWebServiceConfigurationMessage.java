/*
 * A request with no fields: execute reads the web service configuration from the management
 * service and wraps the result in a WebServiceConfigurationMessage reply.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetWebServiceConfigurationMessage extends Message implements Request {

    public GetWebServiceConfigurationMessage() {
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new WebServiceConfigurationMessage(service.getWebServiceConfiguration());
    }
}
