/*
 * Orders resource descriptors by name in natural String order; a null name on either side throws
 * NullPointerException.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import com.elrorio.util.resources.ResourceDescriptor;

import java.util.Comparator;

class NameAscendingComparator implements Comparator<ResourceDescriptor> {

    @Override
    public int compare(ResourceDescriptor firstDescriptor, ResourceDescriptor secondDescriptor) {
        return firstDescriptor.getName().compareTo(secondDescriptor.getName());
    }
}
