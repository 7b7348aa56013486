/*
 * Request pairing a domain name with a DirectoryMonitor; both references are stored as given,
 * without null checks, and read back through getters.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.monitor.DirectoryMonitor;

public class MonitorStoreRequest {

    private final String domainName;
    private final DirectoryMonitor monitor;

    public MonitorStoreRequest(String domainName, DirectoryMonitor monitor) {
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
