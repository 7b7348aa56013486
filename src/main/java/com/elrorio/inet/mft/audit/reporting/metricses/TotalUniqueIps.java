/*
 * Counts distinct client IPs by adding each one that ByteDecoder.isNotEmpty accepts to a HashSet.
 * getValue is the set size, so two records from one host and one from another give 2.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.util.ByteDecoder;

import java.util.HashSet;
import java.util.Set;

public class TotalUniqueIps
{
    private Set<String> uniqueIps = new HashSet<String>();

    public void update(Report report, LogRecord record)
    {
        if (ByteDecoder.isNotEmpty(record.getClientIp()))
            uniqueIps.add(record.getClientIp());
    }

    public void reset()
    {
        uniqueIps.clear();
    }

    public long getValue()
    {
        return uniqueIps.size();
    }

    public Set getUniqueIps()
    {
        return uniqueIps;
    }

    public void setUniqueIps(Set uniqueIps)
    {
        // Copies into a new set, which keeps a copy() result separate from its source.
        this.uniqueIps = new HashSet<String>(uniqueIps);
    }

    public TotalUniqueIps copy()
    {
        TotalUniqueIps copy = new TotalUniqueIps();
        copy.setUniqueIps(uniqueIps);
        return copy;
    }
}
