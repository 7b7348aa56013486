package com.elrorio.inet.mft;

public class DomainStatistics {

    private final String domainName;
    private boolean paused;

    public DomainStatistics(String domainName) {
        this.domainName = domainName;
    }

    public String getDomainName() {
        return domainName;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
