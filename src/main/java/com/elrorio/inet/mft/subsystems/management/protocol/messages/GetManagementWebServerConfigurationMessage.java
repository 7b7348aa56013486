/*
 * Parameterless request for the management web server configuration; execute calls
 * getManagementWebServerConfiguration on the service and returns the result inside a
 * ManagementWebServerConfigurationMessage.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetManagementWebServerConfigurationMessage extends Message implements Request {

    public GetManagementWebServerConfigurationMessage() {
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new ManagementWebServerConfigurationMessage(service.getManagementWebServerConfiguration());
    }
}
