/*
 * A request carrying a ManagementAccessServiceConfiguration, the type
 * ManagementAccessServiceConfigurationMessage returns; execute passes the stored reference to
 * setManagementAccessServiceConfiguration and replies OkMessage, while any ManagerException
 * propagates to the caller.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.ManagementAccessServiceConfiguration;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class SetManagementAccessServiceConfigurationMessage extends Message implements Request {

    private final ManagementAccessServiceConfiguration configuration;

    public SetManagementAccessServiceConfigurationMessage(ManagementAccessServiceConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.setManagementAccessServiceConfiguration(configuration);
        return new OkMessage();
    }
}
