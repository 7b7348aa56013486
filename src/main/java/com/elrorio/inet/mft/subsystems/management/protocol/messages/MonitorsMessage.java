/*
 * A reply holding an array of DirectoryMonitor objects; the getter returns the array it was given,
 * not a copy.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.monitor.DirectoryMonitor;

public class MonitorsMessage extends Message {

    private final DirectoryMonitor[] monitors;

    public MonitorsMessage(DirectoryMonitor[] monitors) {
        this.monitors = monitors;
    }

    public DirectoryMonitor[] getMonitors() {
        return monitors;
    }
}
