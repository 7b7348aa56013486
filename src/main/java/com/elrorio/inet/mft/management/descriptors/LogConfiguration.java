/*
 * Configuration holding a single level string, set once by the constructor.
 */
package com.elrorio.inet.mft.management.descriptors;

public class LogConfiguration extends Configuration {

    private final String level;

    public LogConfiguration(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }
}
