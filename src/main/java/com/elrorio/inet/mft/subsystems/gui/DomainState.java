package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.inet.mft.DomainStatistics;

/**
 * The state of a domain as its statistics tell it.
 */
public enum DomainState {

    ACTIVE, PAUSED, STOPPED;

    public static DomainState stateFor(DomainStatistics statistics) {
        return !statistics.isRunning() ? STOPPED : statistics.isPaused() ? PAUSED : ACTIVE;
    }
}
