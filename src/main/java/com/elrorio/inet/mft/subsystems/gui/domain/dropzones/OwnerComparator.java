/*
 * Sorts drop zones by owner in ascending order. A null owner is treated as an empty string, so
 * zones with no owner come before any named owner.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import com.elrorio.inet.mft.DropZoneDescriptor;

import java.util.Comparator;

class OwnerComparator implements Comparator<DropZoneDescriptor> {

    public int compare(DropZoneDescriptor a, DropZoneDescriptor b) {
        String first = "";

        if(a.getOwner() != null)
            first = a.getOwner();
        String second = "";

        if(b.getOwner() != null)
            second = b.getOwner();
        return first.compareTo(second);
    }
}
