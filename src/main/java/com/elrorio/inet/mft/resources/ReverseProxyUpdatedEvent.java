/*
 * Pairs a domain name with the ResourceDescriptor of a reverse proxy, both fixed at construction
 * and exposed only through getters.
 */
package com.elrorio.inet.mft.resources;

import com.elrorio.util.resources.ResourceDescriptor;

public class ReverseProxyUpdatedEvent {

    private final String domainName;
    private final ResourceDescriptor reverseProxy;

    public ReverseProxyUpdatedEvent(String domainName, ResourceDescriptor reverseProxy) {
        this.domainName = domainName;
        this.reverseProxy = reverseProxy;
    }

    public String getDomainName() {
        return domainName;
    }

    public ResourceDescriptor getReverseProxy() {
        return reverseProxy;
    }
}
