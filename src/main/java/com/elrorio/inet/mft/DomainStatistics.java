/*
 * Mutable snapshot of one domain: whether it runs or is paused, its log text and its connection
 * statistics.
 */
package com.elrorio.inet.mft;

import java.util.ArrayList;
import java.util.List;

public class DomainStatistics {

    private final String domainName;
    private boolean running;
    private boolean paused;
    /**
     * Starts empty, not null, as does connections, so a fresh instance can be read without null
     * checks.
     */
    private String log = "";
    private List<ConnectionStatistics> connections = new ArrayList<ConnectionStatistics>();

    public DomainStatistics(String domainName) {
        this.domainName = domainName;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public List<ConnectionStatistics> getConnections() {
        // Returns the live list, so changes the caller makes show up here. setConnections swaps in
        // the caller's list as given.
        return connections;
    }

    public void setConnections(List<ConnectionStatistics> connections) {
        this.connections = connections;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
