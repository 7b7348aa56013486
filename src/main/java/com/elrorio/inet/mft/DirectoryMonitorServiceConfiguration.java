/*
 * Configuration subtype with one setting, a maximum thread count fixed in the constructor; the int
 * is not range-checked, so zero or negative values are kept.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.Configuration;

public class DirectoryMonitorServiceConfiguration extends Configuration {

    private int maxThreadCount;

    public DirectoryMonitorServiceConfiguration(int maxThreadCount) {
        this.maxThreadCount = maxThreadCount;
    }

    public int getMaxThreadCount() {
        return maxThreadCount;
    }
}
