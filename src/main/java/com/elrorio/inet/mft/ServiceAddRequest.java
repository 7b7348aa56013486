/*
 * Request pairing a Domain object with a ServiceDescriptor, both stored as given and read back
 * through getters.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

public class ServiceAddRequest {

    private final Domain domain;
    private final ServiceDescriptor descriptor;

    public ServiceAddRequest(Domain domain, ServiceDescriptor descriptor) {
        this.domain = domain;
        this.descriptor = descriptor;
    }

    public Domain getDomain() {
        return domain;
    }

    public ServiceDescriptor getDescriptor() {
        return descriptor;
    }
}
