/*
 * Request to remove a service from a domain, where the service is identified by a full
 * ServiceDescriptor instead of a name. execute hands the domain and that descriptor to
 * deleteService and replies with OkMessage after it returns; a ManagerException propagates to the
 * caller.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class DeleteServiceMessage extends Message implements Request {

    private final String domain;
    private final ServiceDescriptor descriptor;

    public DeleteServiceMessage(String domain, ServiceDescriptor descriptor) {
        this.domain = domain;
        this.descriptor = descriptor;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.deleteService(domain, descriptor);
        return new OkMessage();
    }
}
