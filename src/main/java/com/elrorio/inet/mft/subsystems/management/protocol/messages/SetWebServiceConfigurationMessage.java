/*
 * A request carrying one web service descriptor; executing it hands the descriptor to the
 * service's setWebServiceConfiguration and answers with an OkMessage, unless that call throws a
 * ManagerException, which reaches the caller instead.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.WebServiceDescriptor;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class SetWebServiceConfigurationMessage extends Message implements Request {

    private final WebServiceDescriptor descriptor;

    public SetWebServiceConfigurationMessage(WebServiceDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.setWebServiceConfiguration(descriptor);
        return new OkMessage();
    }
}
