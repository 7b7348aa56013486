/*
 * Counts DOWNLOAD records: each adds one to the TotalMetric total, and any other record adds zero.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;

public class TotalDownloads extends TotalMetric<TotalDownloads>
{
    public TotalDownloads copy()
    {
        return copyTo(new TotalDownloads());
    }

    protected long valueOf(LogRecord record)
    {
        return record.methodIs(LogRecord.DOWNLOAD) ? 1L : 0L;
    }
}
