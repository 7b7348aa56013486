/*
 * Carries the SearchingServiceConfiguration after a change; the reference is fixed at construction
 * and returned as is by getConfiguration.
 */
package com.elrorio.inet.mft.events;

import com.elrorio.inet.mft.subsystems.searching.SearchingServiceConfiguration;

public class SearchingServiceConfigurationChangedEvent {

    private final SearchingServiceConfiguration configuration;

    public SearchingServiceConfigurationChangedEvent(SearchingServiceConfiguration configuration) {
        this.configuration = configuration;
    }

    public SearchingServiceConfiguration getConfiguration() {
        return configuration;
    }
}
