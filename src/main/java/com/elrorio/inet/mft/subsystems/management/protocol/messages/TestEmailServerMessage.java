/*
 * A request carrying an email service descriptor and a recipient string; executing it passes both
 * to the service's testEmailServer and answers with an OkMessage, unless that call throws a
 * ManagerException, which propagates.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.EmailServiceDescriptor;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class TestEmailServerMessage extends Message implements Request {

    private final EmailServiceDescriptor descriptor;
    private final String to;

    public TestEmailServerMessage(EmailServiceDescriptor descriptor, String to) {
        this.descriptor = descriptor;
        this.to = to;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.testEmailServer(descriptor, to);
        return new OkMessage();
    }
}
