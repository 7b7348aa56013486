/*
 * Holds data loss prevention settings: an on/off flag and a list of rule entries, each entry
 * holding only a rule name.
 */
package com.elrorio.inet.vfs;

import java.util.List;

public class DataLossPrevention {

    private final List<Entry> entries;
    private final boolean enabled;

    public DataLossPrevention(List<Entry> entries, boolean enabled) {
        // The list is kept as given, so later changes to it show through getEntries.
        this.entries = entries;
        this.enabled = enabled;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class Entry {

        private final String ruleName;

        public Entry(String ruleName) {
            this.ruleName = ruleName;
        }

        public String getRuleName() {
            return ruleName;
        }
    }

    public enum Access {
    }
}
