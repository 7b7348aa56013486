/*
 * Parameterless request for the email service configuration; execute reads the descriptor from the
 * service and returns it inside an EmailServiceConfigurationMessage.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetEmailServiceConfigurationMessage extends Message implements Request {

    public GetEmailServiceConfigurationMessage() {
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new EmailServiceConfigurationMessage(service.getEmailServiceConfiguration());
    }
}
