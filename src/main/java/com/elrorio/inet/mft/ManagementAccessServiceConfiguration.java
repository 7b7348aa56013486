/*
 * Bundles IP access rules, two authentication timeouts, an attempt limit and a revision, all set
 * once in the constructor and read through getters.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.security.IPAccessRule;

public class ManagementAccessServiceConfiguration {
    /**
     * The array is stored and returned as given, not copied, so changes the caller makes to it
     * show through getRules.
     */
    private final IPAccessRule[] rules;
    private final long authenticationTimeout;
    private final int maxAuthenticationAttempts;
    private final long maxAuthenticationTimeout;
    /**
     * A boxed Long, so unlike the primitive timeout and attempt fields the revision can be null.
     */
    private final Long revision;

    public ManagementAccessServiceConfiguration(IPAccessRule[] rules, long authenticationTimeout, int maxAuthenticationAttempts, long maxAuthenticationTimeout, Long revision) {
        this.rules = rules;
        this.authenticationTimeout = authenticationTimeout;
        this.maxAuthenticationAttempts = maxAuthenticationAttempts;
        this.maxAuthenticationTimeout = maxAuthenticationTimeout;
        this.revision = revision;
    }

    public IPAccessRule[] getRules() {
        return rules;
    }

    public long getAuthenticationTimeout() {
        return authenticationTimeout;
    }

    public int getMaxAuthenticationAttempts() {
        return maxAuthenticationAttempts;
    }

    public long getMaxAuthenticationTimeout() {
        return maxAuthenticationTimeout;
    }
}
