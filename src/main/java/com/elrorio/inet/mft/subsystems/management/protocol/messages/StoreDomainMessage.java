/*
 * A request carrying a single domain descriptor and no separate domain name; executing it passes
 * the descriptor to the service's storeDomain and answers with an OkMessage unless a
 * ManagerException is thrown.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class StoreDomainMessage extends Message implements Request {

    private final DomainDescriptor descriptor;

    public StoreDomainMessage(DomainDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.storeDomain(descriptor);
        return new OkMessage();
    }
}
