/*
 * Names the domain a service was deleted from and keeps the deleted service's ServiceDescriptor;
 * both are final and returned as stored.
 */
package com.elrorio.inet.mft.events;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

public class ServiceDeletedEvent {

    private final String domainName;
    private final ServiceDescriptor descriptor;

    public ServiceDeletedEvent(String domainName, ServiceDescriptor descriptor) {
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
