/*
 * Adds the byte count of each DOWNLOAD record to the TotalMetric running total; records of other
 * methods add zero.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;

public class TotalBytesDownloaded extends TotalMetric<TotalBytesDownloaded>
{
    public TotalBytesDownloaded copy()
    {
        return copyTo(new TotalBytesDownloaded());
    }

    protected long valueOf(LogRecord record)
    {
        return record.methodIs(LogRecord.DOWNLOAD) ? record.getBytes() : 0L;
    }
}
