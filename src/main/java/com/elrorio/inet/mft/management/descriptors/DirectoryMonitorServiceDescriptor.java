/*
 * Holds an array of DirectoryMonitor objects. The no-argument constructor starts with none.
 */
package com.elrorio.inet.mft.management.descriptors;

import com.elrorio.inet.mft.monitor.DirectoryMonitor;

public class DirectoryMonitorServiceDescriptor extends ServiceDescriptor {

    private final DirectoryMonitor[] monitors;

    public DirectoryMonitorServiceDescriptor() {
        this(new DirectoryMonitor[0]);
    }

    public DirectoryMonitorServiceDescriptor(DirectoryMonitor[] monitors) {
        this.monitors = monitors;
    }

    /**
     * Returns the stored array itself rather than a copy, unlike getTemplates in
     * AccountTemplateServiceDescriptor.
     */
    public DirectoryMonitor[] getMonitors() {
        return monitors;
    }
}
