/*
 * Mutable query for a SearchingServiceConfiguration. It starts empty, the one-argument
 * configuration overload fills it, and the no-argument overload reads it back, returning null
 * until it is set.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.subsystems.searching.SearchingServiceConfiguration;

public class SearchingConfigurationQuery {

    private SearchingServiceConfiguration configuration;

    public SearchingConfigurationQuery() {
    }

    public SearchingServiceConfiguration configuration() {
        return configuration;
    }

    public void configuration(SearchingServiceConfiguration configuration) {
        this.configuration = configuration;
    }
}
