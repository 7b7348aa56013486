/*
 * Counts records whose server status equals LOGON_STATUS, one each, into the TotalMetric total,
 * whatever their method.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;

public class TotalSessions extends TotalMetric<TotalSessions>
{
    private static final String LOGON_STATUS = "230";

    public TotalSessions copy()
    {
        return copyTo(new TotalSessions());
    }

    protected long valueOf(LogRecord record)
    {
        return record.serverStatusIs(LOGON_STATUS) ? 1L : 0L;
    }
}
