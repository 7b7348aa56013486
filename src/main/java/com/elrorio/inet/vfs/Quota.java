/*
 * A byte limit with a reset period, neither changed after construction. The copy constructor reads
 * both values from another quota, which must not be null.
 */
package com.elrorio.inet.vfs;

public class Quota {

    private long maxBytes;
    private long resetPeriod;


    public Quota(long maxBytes, long resetPeriod) {
        this.maxBytes = maxBytes;
        this.resetPeriod = resetPeriod;
    }

    public Quota(Quota quota) {
        this(quota.maxBytes, quota.resetPeriod);
    }

    public long getMaxBytes() {
        return maxBytes;
    }

    public long getResetPeriod() {
        return resetPeriod;
    }

}
