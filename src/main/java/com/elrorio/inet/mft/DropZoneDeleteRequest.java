/*
 * Immutable pair of a domain name and a drop zone name that identifies one zone to delete.
 */
package com.elrorio.inet.mft;

public class DropZoneDeleteRequest {

    private final String domainName;
    private final String name;

    public DropZoneDeleteRequest(String domainName, String name) {
        this.domainName = domainName;
        this.name = name;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getName() {
        return name;
    }
}
