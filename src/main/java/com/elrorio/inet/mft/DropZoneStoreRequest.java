/*
 * Immutable pair of a domain name and a drop zone descriptor, carrying one zone to store in that
 * domain.
 */
package com.elrorio.inet.mft;

public class DropZoneStoreRequest {

    private final String domainName;
    private final DropZoneDescriptor dropZone;

    public DropZoneStoreRequest(String domainName, DropZoneDescriptor dropZone) {
        this.domainName = domainName;
        this.dropZone = dropZone;
    }

    public String getDomainName() {
        return domainName;
    }

    public DropZoneDescriptor getDropZone() {
        return dropZone;
    }
}
