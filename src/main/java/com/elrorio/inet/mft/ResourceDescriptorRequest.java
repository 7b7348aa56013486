/*
 * Request with a fixed name and a mutable value slot: the name is set at construction, and the
 * descriptor is filled in later through setValue.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.resources.ResourceDescriptor;

/**
 * Asks a domain for its resource of the given name.
 */
public class ResourceDescriptorRequest {

    private final String name;
    private ResourceDescriptor value;

    public ResourceDescriptorRequest(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ResourceDescriptor getValue() {
        return value;
    }

    /**
     * Until this is called, getValue returns null.
     */
    public void setValue(ResourceDescriptor value) {
        this.value = value;
    }
}
