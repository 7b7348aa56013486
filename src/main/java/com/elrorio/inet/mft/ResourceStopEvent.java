/*
 * Event carrying only a resource id string, fixed at construction.
 */
package com.elrorio.inet.mft;

public class ResourceStopEvent {

    private final String resourceId;

    public ResourceStopEvent(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceId() {
        return resourceId;
    }
}
