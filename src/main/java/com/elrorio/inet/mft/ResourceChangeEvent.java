/*
 * Event carrying a name and a ResourceDescriptor, both fixed at construction, for
 * ResourceChangeListener implementations, which also receive the EventBus.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.resources.ResourceDescriptor;

public class ResourceChangeEvent {

    private final String name;
    private final ResourceDescriptor resource;

    public ResourceChangeEvent(String name, ResourceDescriptor resource) {
        this.name = name;
        this.resource = resource;
    }

    public String getName() {
        return name;
    }

    public ResourceDescriptor getResource() {
        return resource;
    }
}
