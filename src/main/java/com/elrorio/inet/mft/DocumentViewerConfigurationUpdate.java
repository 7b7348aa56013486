/*
 * Carries one document viewer configuration in a final field and hands it back unchanged through
 * its getter.
 */
package com.elrorio.inet.mft;

public class DocumentViewerConfigurationUpdate {

    private final DocumentViewerConfiguration configuration;

    public DocumentViewerConfigurationUpdate(DocumentViewerConfiguration configuration) {
        this.configuration = configuration;
    }

    public DocumentViewerConfiguration getConfiguration() {
        return configuration;
    }
}
