/*
 * Keeps the current document viewer configuration and serves it over the event bus held by the
 * base service. Queries receive the configuration and updates replace it.
 */
package com.elrorio.inet.mft.subsystems.docviewer;

import com.elrorio.inet.mft.DocumentViewerConfiguration;
import com.elrorio.inet.mft.DocumentViewerConfigurationQuery;
import com.elrorio.inet.mft.DocumentViewerConfigurationUpdate;
import com.elrorio.util.AbstractService;
import com.elrorio.util.EventBus;

public class DocumentViewerService extends AbstractService<EventBus> {

    private DocumentViewerConfiguration configuration;

    public DocumentViewerService(DocumentViewerConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    protected void actualStart() {
        // Both message types are subscribed on start and unsubscribed on stop, in matching pairs.
        service.subscribe(this, DocumentViewerConfigurationQuery.class);
        service.subscribe(this, DocumentViewerConfigurationUpdate.class);
    }

    @Override
    protected void actualStop() {
        service.unsubscribe(this, DocumentViewerConfigurationQuery.class);
        service.unsubscribe(this, DocumentViewerConfigurationUpdate.class);
    }

    /**
     * Both handlers lock the service, so a query that runs after an update on another thread sees
     * the new configuration.
     */
    public synchronized void handle(DocumentViewerConfigurationQuery query) {
        query.configuration(configuration);
    }

    public synchronized void handle(DocumentViewerConfigurationUpdate update) {
        // The update's configuration is stored as given, even if it is null.
        configuration = update.getConfiguration();
    }
}
