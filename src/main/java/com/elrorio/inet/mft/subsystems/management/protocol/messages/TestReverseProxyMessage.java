/*
 * A request carrying one resource descriptor; executing it passes it to the service's
 * testReverseProxy and answers with an OkMessage, unless that call throws a ManagerException,
 * which reaches the caller.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.resources.ResourceDescriptor;

public class TestReverseProxyMessage extends Message implements Request {

    private final ResourceDescriptor descriptor;

    public TestReverseProxyMessage(ResourceDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.testReverseProxy(descriptor);
        return new OkMessage();
    }
}
