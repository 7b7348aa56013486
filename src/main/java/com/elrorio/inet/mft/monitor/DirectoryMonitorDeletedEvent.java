/*
 * Names a deleted directory monitor by its domain name and monitor name; both values are fixed at
 * construction.
 */
package com.elrorio.inet.mft.monitor;

public class DirectoryMonitorDeletedEvent {

    private final String domainName;
    private final String monitorName;

    public DirectoryMonitorDeletedEvent(String domainName, String monitorName) {
        this.domainName = domainName;
        this.monitorName = monitorName;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getMonitorName() {
        return monitorName;
    }
}
