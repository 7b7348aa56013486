/*
 * Wraps one SearchingServiceConfiguration, set in the constructor and returned unchanged by
 * getConfiguration; nothing checks it for null.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.subsystems.searching.SearchingServiceConfiguration;

public class SearchingConfigurationUpdate {

    private final SearchingServiceConfiguration configuration;

    public SearchingConfigurationUpdate(SearchingServiceConfiguration configuration) {
        this.configuration = configuration;
    }

    public SearchingServiceConfiguration getConfiguration() {
        return configuration;
    }
}
