/*
 * A request carrying an EmailServiceDescriptor; execute applies it through
 * setEmailServiceConfiguration and answers OkMessage once that returns, while a ManagerException
 * raised by the service propagates to the caller.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.EmailServiceDescriptor;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class SetEmailServiceConfigurationMessage extends Message implements Request {

    private final EmailServiceDescriptor descriptor;

    public SetEmailServiceConfigurationMessage(EmailServiceDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.setEmailServiceConfiguration(descriptor);
        return new OkMessage();
    }
}
