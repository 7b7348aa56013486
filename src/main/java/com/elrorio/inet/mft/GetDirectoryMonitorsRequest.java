/*
 * Holds an array of directory monitors, null until setMonitors stores one. No copy is made on set
 * or get.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.monitor.DirectoryMonitor;

/**
 * Asks a domain for its directory monitors.
 */
public class GetDirectoryMonitorsRequest {

    private DirectoryMonitor[] monitors;

    public DirectoryMonitor[] getMonitors() {
        return monitors;
    }

    public void setMonitors(DirectoryMonitor[] monitors) {
        this.monitors = monitors;
    }
}
