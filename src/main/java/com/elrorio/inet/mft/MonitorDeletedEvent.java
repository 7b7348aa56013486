/*
 * Event naming a service and a monitor; unlike MonitorAddedEvent it carries the monitor only as a
 * String, not the object.
 */
package com.elrorio.inet.mft;

public class MonitorDeletedEvent {

    private final String serviceName;
    private final String monitor;

    public MonitorDeletedEvent(String serviceName, String monitor) {
        this.serviceName = serviceName;
        this.monitor = monitor;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getMonitor() {
        return monitor;
    }
}
