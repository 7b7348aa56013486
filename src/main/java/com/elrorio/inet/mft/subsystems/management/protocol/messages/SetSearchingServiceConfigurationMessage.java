/*
 * A request carrying a SearchingServiceConfiguration, the counterpart of the type
 * GetSearchingServiceConfigurationMessage fetches; execute applies it through
 * setSearchingServiceConfiguration and replies OkMessage, letting a ManagerException propagate.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.subsystems.searching.SearchingServiceConfiguration;

public class SetSearchingServiceConfigurationMessage extends Message implements Request {

    private final SearchingServiceConfiguration configuration;

    public SetSearchingServiceConfigurationMessage(SearchingServiceConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.setSearchingServiceConfiguration(configuration);
        return new OkMessage();
    }
}
