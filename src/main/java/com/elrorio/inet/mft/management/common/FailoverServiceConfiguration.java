/*
 * Bundles the manager connection settings, an IPSubstitutor and two flags into one object for a
 * failover service. All four fields are final and set only by the constructor, and the getters
 * return them unchanged.
 */
package com.elrorio.inet.mft.management.common;

import com.elrorio.inet.mft.IPSubstitutor;

public class FailoverServiceConfiguration {
    private final ManagerConfiguration managerConfiguration;
    private final IPSubstitutor ipSubstitutor;
    private final boolean enabled;
    private final boolean forceStart;

    /**
     * The two trailing booleans sit side by side, so swapping enabled and forceStart still
     * compiles but silently inverts their meaning.
     */
    public FailoverServiceConfiguration(ManagerConfiguration managerConfiguration, IPSubstitutor ipSubstitutor, boolean enabled, boolean forceStart) {
        this.managerConfiguration = managerConfiguration;
        this.ipSubstitutor = ipSubstitutor;
        this.enabled = enabled;
        this.forceStart = forceStart;
    }

    public ManagerConfiguration getManagerConfiguration() {
        return managerConfiguration;
    }

    public IPSubstitutor getIpSubstitutor() {
        return ipSubstitutor;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isForceStart() {
        return forceStart;
    }
}
