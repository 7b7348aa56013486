/*
 * Parameterless request for the JMX service configuration; execute reads it from the service and
 * returns it wrapped in a JmxServiceConfigurationMessage.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetJmxServiceConfigurationMessage extends Message implements Request {

    public GetJmxServiceConfigurationMessage() {
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new JmxServiceConfigurationMessage(service.getJmxServiceConfiguration());
    }
}
