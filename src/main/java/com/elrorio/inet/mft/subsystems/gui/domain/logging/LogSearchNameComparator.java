/*
 * Orders LogSearch objects by comparing the values their getName methods return.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.inet.mft.LogSearch;

import java.util.Comparator;

class LogSearchNameComparator implements Comparator<LogSearch> {

    private LogSearchNameComparator() {
    }

    public int compare(LogSearch logSearch, LogSearch logSearch1) {
        // The first argument's name is compared against the second's, so the sort is ascending by
        // name.
        return logSearch.getName().compareTo(logSearch1.getName());
    }
}
