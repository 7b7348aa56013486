/*
 * Mutable query whose monitor array is null until the one-argument overload fills it; the
 * no-argument overload reads it back.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.monitor.DirectoryMonitor;

public class MonitorsQuery {

    private DirectoryMonitor[] monitors;

    public MonitorsQuery() {
    }

    public DirectoryMonitor[] monitors() {
        return monitors;
    }

    public void monitors(DirectoryMonitor[] monitors) {
        this.monitors = monitors;
    }
}
