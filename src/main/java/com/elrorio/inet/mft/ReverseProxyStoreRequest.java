/*
 * Request pairing a domain name with a ResourceDescriptor; unlike ReverseProxyDeleteRequest, it
 * carries the whole descriptor rather than just a name.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.resources.ResourceDescriptor;

public class ReverseProxyStoreRequest {

    private final String domainName;
    private final ResourceDescriptor resource;

    public ReverseProxyStoreRequest(String domainName, ResourceDescriptor resource) {
        this.domainName = domainName;
        this.resource = resource;
    }

    public String getDomainName() {
        return domainName;
    }

    public ResourceDescriptor getResource() {
        return resource;
    }
}
