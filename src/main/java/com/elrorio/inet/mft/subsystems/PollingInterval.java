/*
 * Immutable pair of long values, major and minor, set once at construction.
 */
package com.elrorio.inet.mft.subsystems;

public class PollingInterval {

    private final long major;
    private final long minor;

    public PollingInterval(long major, long minor) {
        this.major = major;
        this.minor = minor;
    }
}
