/*
 * Result holder for the viewer configuration, which stays null until
 * configuration(DocumentViewerConfiguration) sets it, so callers should check for null.
 */
package com.elrorio.inet.mft;

public class DocumentViewerConfigurationQuery {

    private DocumentViewerConfiguration configuration;

    public DocumentViewerConfigurationQuery() {
    }

    public DocumentViewerConfiguration configuration() {
        return configuration;
    }

    public void configuration(DocumentViewerConfiguration configuration) {
        this.configuration = configuration;
    }
}
