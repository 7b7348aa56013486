/*
 * A request carrying a ServerManagementServiceConfiguration, the type
 * ManagementServiceConfigurationMessage returns; execute passes it to
 * setServerManagementServiceConfiguration, whose name keeps the Server prefix that this class name
 * drops, and replies OkMessage if that returns; a ManagerException propagates.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.ServerManagementServiceConfiguration;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class SetManagementServiceConfigurationMessage extends Message implements Request {

    private final ServerManagementServiceConfiguration serverManagementServiceConfiguration;

    public SetManagementServiceConfigurationMessage(ServerManagementServiceConfiguration serverManagementServiceConfiguration) {
        this.serverManagementServiceConfiguration = serverManagementServiceConfiguration;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.setServerManagementServiceConfiguration(serverManagementServiceConfiguration);
        return new OkMessage();
    }
}
