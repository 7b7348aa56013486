/*
 * Reply to GetDocumentViewerConfigurationMessage, holding the document viewer configuration read
 * from the service; the getter returns exactly the instance given to the constructor.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.DocumentViewerConfiguration;

public class DocumentViewerConfigurationMessage extends Message {

    private final DocumentViewerConfiguration configuration;

    public DocumentViewerConfigurationMessage(DocumentViewerConfiguration configuration) {
        this.configuration = configuration;
    }

    public DocumentViewerConfiguration getConfiguration() {
        return configuration;
    }
}
