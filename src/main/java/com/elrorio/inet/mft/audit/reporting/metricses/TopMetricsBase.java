package com.elrorio.inet.mft.audit.reporting.metricses;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Counts the log records seen for each key (a user, a host, a file, an error status) of a top list.
 */
class TopMetricsBase
{
    private final Map<String, Long> counts;

    TopMetricsBase()
    {
        this.counts = new HashMap<String, Long>();
    }

    TopMetricsBase(TopMetricsBase base)
    {
        this.counts = new HashMap<String, Long>(base.counts);
    }

    void add(String key)
    {
        if (key != null && key.length() > 0)
            counts.merge(key, 1L, Long::sum);
    }

    void reset()
    {
        counts.clear();
    }

    Map<String, Long> getCounts()
    {
        Map<String, Long> top = new LinkedHashMap<String, Long>();
        counts.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()
            .thenComparing(Map.Entry.comparingByKey())).forEach(count -> top.put(count.getKey(), count.getValue()));
        return top;
    }
}
