/*
 * A request with no fields: execute reads the searching service configuration from the management
 * service and returns it inside a SearchingServiceConfigurationMessage reply.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetSearchingServiceConfigurationMessage extends Message implements Request {

    public GetSearchingServiceConfigurationMessage() {
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new SearchingServiceConfigurationMessage(service.getSearchingServiceConfiguration());
    }
}
