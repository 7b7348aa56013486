/*
 * Result slot for an array of resource descriptors. It stays null until setResources runs, and the
 * array is returned without copying.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.resources.ResourceDescriptor;

/**
 * Asks a domain for its resources.
 */
public class GetResourcesRequest {

    private ResourceDescriptor[] resources;

    public ResourceDescriptor[] getResources() {
        return resources;
    }

    public void setResources(ResourceDescriptor[] resources) {
        this.resources = resources;
    }
}
