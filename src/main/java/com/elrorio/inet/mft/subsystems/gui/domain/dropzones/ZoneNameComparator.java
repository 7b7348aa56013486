/*
 * Sorts drop zones by zone name in ascending, case-sensitive String.compareTo order.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import com.elrorio.inet.mft.DropZoneDescriptor;

import java.util.Comparator;

class ZoneNameComparator implements Comparator<DropZoneDescriptor> {

    public int compare(DropZoneDescriptor a, DropZoneDescriptor b) {
        return a.getZoneName().compareTo( b.getZoneName());
    }
}
