/*
 * Parameterless request for the domain descriptors; execute wraps the array from the service's
 * getDomains in a DomainsMessage reply.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetDomainsMessage extends Message implements Request {

    public GetDomainsMessage() {
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new DomainsMessage(service.getDomains());
    }
}
