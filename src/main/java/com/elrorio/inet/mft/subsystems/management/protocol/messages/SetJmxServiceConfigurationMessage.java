/*
 * A request carrying a JmxServiceConfiguration, the same type JmxServiceConfigurationMessage
 * returns; execute applies it through setJmxServiceConfiguration and replies OkMessage, with a
 * ManagerException propagating instead.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.JmxServiceConfiguration;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class SetJmxServiceConfigurationMessage extends Message implements Request {

    private final JmxServiceConfiguration configuration;

    public SetJmxServiceConfigurationMessage(JmxServiceConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.setJmxServiceConfiguration(configuration);
        return new OkMessage();
    }
}
