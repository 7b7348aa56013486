/*
 * Holds an array of resource descriptors, kept by reference. The no-argument constructor supplies
 * an empty array, so getDescriptors is then non-null.
 */
package com.elrorio.inet.mft.management.descriptors;

import com.elrorio.util.resources.ResourceDescriptor;

public class ResourceServiceDescriptor extends ServiceDescriptor {

    private final ResourceDescriptor[] descriptors;

    public ResourceServiceDescriptor() {
        this(new ResourceDescriptor[0]);
    }

    public ResourceServiceDescriptor(ResourceDescriptor[] descriptors) {
        this.descriptors = descriptors;
    }

    public ResourceDescriptor[] getDescriptors() {
        return descriptors;
    }
}
