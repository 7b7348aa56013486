/*
 * Identifies a drop zone by IP address and zone name, printed as address/name.
 */
package com.elrorio.inet.mft.subsystems.dropzone;

public class DropZoneId {

    public final String ipAddress;
    public final String zoneName;
    public final String name;

    public DropZoneId(String ipAddress, String zoneName) {
        this.ipAddress = ipAddress;
        this.zoneName = zoneName;
        // name always repeats zoneName, since the constructor takes no separate name.
        this.name = zoneName;
    }

    @Override
    public String toString() {
        return ipAddress + "/" + zoneName;
    }
}
