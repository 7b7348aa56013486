/*
 * Sums the byte counts of EXTERNAL_DOWNLOAD records into the TotalMetric total; plain DOWNLOAD and
 * all other records add zero.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;

public class TotalExternalBytesDownloaded extends TotalMetric<TotalExternalBytesDownloaded>
{
    public TotalExternalBytesDownloaded copy()
    {
        return copyTo(new TotalExternalBytesDownloaded());
    }

    protected long valueOf(LogRecord record)
    {
        return record.methodIs(LogRecord.EXTERNAL_DOWNLOAD) ? record.getBytes() : 0L;
    }
}
