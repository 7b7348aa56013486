/*
 * A request carrying a FailoverServiceConfiguration; execute passes that reference to the
 * management service's setFailoverServiceConfiguration and replies OkMessage only if the call
 * returns normally, otherwise the ManagerException propagates.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.management.common.FailoverServiceConfiguration;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class SetFailoverServiceConfigurationMessage extends Message implements Request {

    private final FailoverServiceConfiguration configuration;

    public SetFailoverServiceConfigurationMessage(FailoverServiceConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.setFailoverServiceConfiguration(configuration);
        return new OkMessage();
    }
}
