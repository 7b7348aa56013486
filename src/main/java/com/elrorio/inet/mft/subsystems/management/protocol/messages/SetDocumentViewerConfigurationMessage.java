/*
 * A request carrying a DocumentViewerConfiguration; execute stores it through the management
 * service's setDocumentViewerConfiguration and answers OkMessage, while any ManagerException from
 * the service propagates to the caller instead of a reply.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.DocumentViewerConfiguration;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class SetDocumentViewerConfigurationMessage extends Message implements Request {

    private final DocumentViewerConfiguration configuration;

    public SetDocumentViewerConfigurationMessage(DocumentViewerConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.setDocumentViewerConfiguration(configuration);
        return new OkMessage();
    }
}
