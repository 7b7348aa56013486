/*
 * A request that applies a Configuration to the service of one domain: execute forwards the domain
 * name and the configuration reference to setServiceConfiguration, then answers OkMessage once the
 * call returns; a ManagerException propagates to the caller.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.management.descriptors.Configuration;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class SetServiceConfigurationMessage extends Message implements Request {

    private final String domain;
    private final Configuration configuration;

    public SetServiceConfigurationMessage(String domain, Configuration configuration) {
        this.domain = domain;
        this.configuration = configuration;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.setServiceConfiguration(domain, configuration);
        return new OkMessage();
    }
}
