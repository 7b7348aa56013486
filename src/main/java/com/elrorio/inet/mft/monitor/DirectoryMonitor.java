/*
 * Plain holder for one directory monitor: its name, the folder it watches, an owner and a polling
 * interval. DirectoryMonitorRunner keys monitors by the name and turns the interval, in seconds,
 * into a timer period.
 */
package com.elrorio.inet.mft.monitor;

public class DirectoryMonitor {

    private String name;
    private String directory;
    private String owner;
    private int pollingInterval;

    public DirectoryMonitor(String name, String directory, String owner, int pollingInterval) {
        this.name = name;
        this.directory = directory;
        this.owner = owner;
        this.pollingInterval = pollingInterval;
    }

    public String getName() {
        return name;
    }

    public String getDirectory() {
        return directory;
    }

    public String getOwner() {
        return owner;
    }

    public int getPollingInterval() {
        return pollingInterval;
    }
}
