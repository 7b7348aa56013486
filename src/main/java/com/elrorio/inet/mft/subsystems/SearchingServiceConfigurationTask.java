/*
 * Applies a change to the searching-service configuration. It records the event through
 * service.write, passes the new configuration to the manager and then calls onChanged. Any
 * exception in these steps goes to service.dispatch instead of leaving run.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.events.SearchingServiceConfigurationChangedEvent;

class SearchingServiceConfigurationTask implements Runnable {

    final AccountTemplateService service;
    final SearchingServiceConfigurationChangedEvent event;

    SearchingServiceConfigurationTask(AccountTemplateService service, SearchingServiceConfigurationChangedEvent event) {
        this.service = service;
        this.event = event;
    }

    public void run() {
        try {
            service.write(this.event);
            service.manager.setSearchingServiceConfiguration(event.getConfiguration());
            service.onChanged();
        }
        catch (Exception e) {
            service.dispatch(e);
        }
    }
}
