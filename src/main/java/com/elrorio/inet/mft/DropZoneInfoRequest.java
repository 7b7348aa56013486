package com.elrorio.inet.mft;

/**
 * Asks a domain for the drop zone of the name.
 */
public class DropZoneInfoRequest {

    private final String name;
    private DropZoneDescriptor descriptor;

    public DropZoneInfoRequest(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public DropZoneDescriptor getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(DropZoneDescriptor descriptor) {
        this.descriptor = descriptor;
    }
}
