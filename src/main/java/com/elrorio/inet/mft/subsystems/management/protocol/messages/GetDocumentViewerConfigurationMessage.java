/*
 * Parameterless request for the document viewer configuration; execute reads it from the service
 * and returns it inside a DocumentViewerConfigurationMessage, passing on any ManagerException.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetDocumentViewerConfigurationMessage extends Message implements Request {

    public GetDocumentViewerConfigurationMessage() {
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new DocumentViewerConfigurationMessage(service.getDocumentViewerConfiguration());
    }
}
