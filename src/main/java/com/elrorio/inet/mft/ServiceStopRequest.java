/*
 * Request naming a domain by string and carrying a ServiceDescriptor, both fixed at construction;
 * unlike ServiceAddRequest, it takes the domain name rather than a Domain object.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

public class ServiceStopRequest {

    private final String domainName;
    private final ServiceDescriptor descriptor;

    public ServiceStopRequest(String domainName, ServiceDescriptor descriptor) {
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
