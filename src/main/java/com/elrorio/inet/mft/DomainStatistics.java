package com.elrorio.inet.mft;

public class DomainStatistics {

    private final String domainName;
    private boolean running;
    private boolean paused;
    private String log = "";

    public DomainStatistics(String domainName) {
        this.domainName = domainName;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getLog() {
        return log;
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
