/*
 * Snapshot of server runtime figures: uptime, memory, thread count, license status and per-domain
 * statistics, fixed at construction. The management connection count is the one value set
 * afterwards.
 */
package com.elrorio.inet.mft;

import java.util.List;

public class ServerStatistics {
    private final long uptime;
    private final long maxMemory;
    private final long usedMemory;
    private final int threadCount;
    private final int licenseStatus;
    /**
     * The list is kept by reference, so later changes made by its owner show through
     * getDomainStatistics.
     */
    private final List<DomainStatistics> domainStatistics;
    /**
     * Not a constructor argument, so it reads 0 until setManagementConnections is called.
     */
    private int managementConnections;

    public ServerStatistics(long uptime, long maxMemory, long usedMemory, int threadCount, int licenseStatus, List<DomainStatistics> domainStatistics) {
        this.uptime = uptime;
        this.maxMemory = maxMemory;
        this.usedMemory = usedMemory;
        this.threadCount = threadCount;
        this.licenseStatus = licenseStatus;
        this.domainStatistics = domainStatistics;
    }

    public long getUptime() {
        return uptime;
    }

    public long getMaxMemory() {
        return maxMemory;
    }

    public long getUsedMemory() {
        return usedMemory;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public int getLicenseStatus() {
        return licenseStatus;
    }

    public List<DomainStatistics> getDomainStatistics() {
        return domainStatistics;
    }

    public int getManagementConnections() {
        return managementConnections;
    }

    public void setManagementConnections(int managementConnections) {
        this.managementConnections = managementConnections;
    }
}
