package com.elrorio.inet.mft.audit.reporting.metricses;

import java.util.Map;

/**
 * A top list: the count of each key, the highest first.
 */
public interface TopMetrics
{
    Map<String, Long> getCounts();
}
