/*
 * Event pairing a service name with the DirectoryMonitor object itself, both fixed at construction
 * and passed to MonitorAddedHandler implementations.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.monitor.DirectoryMonitor;

public class MonitorAddedEvent {

    private final String serviceName;
    private final DirectoryMonitor monitor;

    public MonitorAddedEvent(String serviceName, DirectoryMonitor monitor) {
        this.serviceName = serviceName;
        this.monitor = monitor;
    }

    public String getServiceName() {
        return serviceName;
    }

    public DirectoryMonitor getMonitor() {
        return monitor;
    }
}
