package com.elrorio.inet.mft;

import java.util.List;

/**
 * Asks a domain for its drop zones.
 */
public class DropZoneListRequest {

    private List<DropZoneDescriptor> zones;

    public List<DropZoneDescriptor> getZones() {
        return zones;
    }

    public void setZones(List<DropZoneDescriptor> zones) {
        this.zones = zones;
    }
}
