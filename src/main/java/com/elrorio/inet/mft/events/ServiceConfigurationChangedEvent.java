/*
 * Carries a domain name and the Configuration after a service change, both fixed when the event is
 * built and returned unchanged by the getters.
 */
package com.elrorio.inet.mft.events;

import com.elrorio.inet.mft.management.descriptors.Configuration;

public class ServiceConfigurationChangedEvent {

    private final String domainName;
    private final Configuration configuration;

    public ServiceConfigurationChangedEvent(String domainName, Configuration configuration) {
        this.domainName = domainName;
        this.configuration = configuration;
    }

    public String getDomainName() {
        return domainName;
    }

    public Configuration getConfiguration() {
        return configuration;
    }
}
