/*
 * Pairs a domain name with the whole DirectoryMonitor object, unlike the deleted event, which
 * carries only the monitor's name.
 */
package com.elrorio.inet.mft.monitor;

public class DirectoryMonitorUpdatedEvent {

    private final String domainName;
    private final DirectoryMonitor monitor;

    public DirectoryMonitorUpdatedEvent(String domainName, DirectoryMonitor monitor) {
        this.domainName = domainName;
        this.monitor = monitor;
    }

    public String getDomainName() {
        return domainName;
    }

    public DirectoryMonitor getMonitor() {
        return monitor;
    }
}
