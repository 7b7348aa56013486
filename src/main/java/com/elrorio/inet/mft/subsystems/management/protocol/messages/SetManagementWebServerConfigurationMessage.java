/*
 * A request carrying a ManagementWebServerConfiguration, the type
 * ManagementWebServerConfigurationMessage returns; execute applies it through
 * setManagementWebServerConfiguration and replies OkMessage, with any ManagerException propagating
 * instead of a reply.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.ManagementWebServerConfiguration;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class SetManagementWebServerConfigurationMessage extends Message implements Request {

    private final ManagementWebServerConfiguration configuration;

    public SetManagementWebServerConfigurationMessage(ManagementWebServerConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.setManagementWebServerConfiguration(configuration);
        return new OkMessage();
    }
}
