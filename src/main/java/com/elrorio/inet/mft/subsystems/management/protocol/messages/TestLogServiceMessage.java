/*
 * A request carrying one service descriptor; executing it passes it to the service's
 * testLogService and answers with an OkMessage, so the only failure signal is a ManagerException
 * propagating from that call.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class TestLogServiceMessage extends Message implements Request {

    private final ServiceDescriptor descriptor;

    public TestLogServiceMessage(ServiceDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.testLogService(descriptor);
        return new OkMessage();
    }
}
