package com.elrorio.inet.mft;

import java.util.Date;

/**
 * A trigger run that is going on in a domain: its id, the trigger it runs, when it started and whether it is paused.
 */
public class TriggerState {

    private final long id;
    private final String triggerName;
    private final Date started;
    private final boolean paused;

    public TriggerState(long id, String triggerName, Date started, boolean paused) {
        this.id = id;
        this.triggerName = triggerName;
        this.started = started;
        this.paused = paused;
    }

    public long getId() {
        return id;
    }

    public String getTriggerName() {
        return triggerName;
    }

    public Date getStarted() {
        return started;
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public String toString() {
        return triggerName + " #" + id + (paused ? " (paused)" : "");
    }
}
