/*
 * A request naming a domain and carrying a service descriptor; executing it passes both to the
 * service's stopService and answers with an OkMessage, while a ManagerException from that call
 * propagates and no reply is built.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class StopServiceMessage extends Message implements Request {

    private final String domain;
    private final ServiceDescriptor descriptor;

    public StopServiceMessage(String domain, ServiceDescriptor descriptor) {
        this.domain = domain;
        this.descriptor = descriptor;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.stopService(domain, descriptor);
        return new OkMessage();
    }
}
