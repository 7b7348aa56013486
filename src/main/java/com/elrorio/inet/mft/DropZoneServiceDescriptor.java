/*
 * Service descriptor that carries an array of drop zone descriptors, stored and returned as given
 * without copying.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

public class DropZoneServiceDescriptor extends ServiceDescriptor {
    private final DropZoneDescriptor[] descriptors;

    public DropZoneServiceDescriptor(DropZoneDescriptor[] descriptors) {
        this.descriptors = descriptors;
    }

    public DropZoneDescriptor[] getDescriptors() {
        return descriptors;
    }
}
