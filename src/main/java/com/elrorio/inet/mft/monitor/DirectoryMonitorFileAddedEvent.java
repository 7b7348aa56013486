/*
 * Reports one new entry for a monitor; DirectoryMonitorRunner.scan fills file with File.getPath()
 * of that entry.
 */
package com.elrorio.inet.mft.monitor;

public class DirectoryMonitorFileAddedEvent {

    private final String monitorName;
    private final String file;

    public DirectoryMonitorFileAddedEvent(String monitorName, String file) {
        this.monitorName = monitorName;
        this.file = file;
    }

    public String getMonitorName() {
        return monitorName;
    }

    public String getFile() {
        return file;
    }
}
