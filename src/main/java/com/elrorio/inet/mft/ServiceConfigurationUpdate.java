/*
 * Update pairing a Domain with a Configuration; it takes the Domain object itself, whereas
 * ServiceStopRequest identifies the domain only by name.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.Configuration;

public class ServiceConfigurationUpdate {

    private final Domain domain;
    private final Configuration configuration;

    public ServiceConfigurationUpdate(Domain domain, Configuration configuration) {
        this.domain = domain;
        this.configuration = configuration;
    }

    public Domain getDomain() {
        return domain;
    }

    public Configuration getConfiguration() {
        return configuration;
    }
}
