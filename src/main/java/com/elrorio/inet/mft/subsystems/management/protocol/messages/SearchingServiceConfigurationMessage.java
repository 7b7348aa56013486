/*
 * The reply built by GetSearchingServiceConfigurationMessage, wrapping the
 * SearchingServiceConfiguration the management service returned; the getter hands back that same
 * reference.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.searching.SearchingServiceConfiguration;

public class SearchingServiceConfigurationMessage extends Message {

    private final SearchingServiceConfiguration configuration;

    public SearchingServiceConfigurationMessage(SearchingServiceConfiguration configuration) {
        this.configuration = configuration;
    }

    public SearchingServiceConfiguration getConfiguration() {
        return configuration;
    }
}
