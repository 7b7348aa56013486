/*
 * Parameterless request for the domain names; execute returns the array from the service's
 * getDomainNames wrapped in a DomainNamesMessage reply.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetDomainNamesMessage extends Message implements Request {

    public GetDomainNamesMessage() {
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new DomainNamesMessage(service.getDomainNames());
    }
}
