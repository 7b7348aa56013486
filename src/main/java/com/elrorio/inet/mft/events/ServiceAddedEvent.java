/*
 * Names the domain a service was added to and holds that service's ServiceDescriptor; both values
 * are final and read back through getters.
 */
package com.elrorio.inet.mft.events;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

public class ServiceAddedEvent {

    private final String domainName;
    private final ServiceDescriptor descriptor;

    public ServiceAddedEvent(String domainName, ServiceDescriptor descriptor) {
        this.domainName = domainName;
        this.descriptor = descriptor;
    }

    public String getDomainName() {
        return domainName;
    }

    public ServiceDescriptor getDescriptor() {
        return descriptor;
    }
}
