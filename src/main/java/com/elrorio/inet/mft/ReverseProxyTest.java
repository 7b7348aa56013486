/*
 * Wraps one ResourceDescriptor, set once by the constructor and returned as is by its getter.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.resources.ResourceDescriptor;

public class ReverseProxyTest {

    private final ResourceDescriptor resource;

    public ReverseProxyTest(ResourceDescriptor resource) {
        this.resource = resource;
    }

    public ResourceDescriptor getResource() {
        return resource;
    }
}
