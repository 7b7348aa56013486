/*
 * Adds the byte count of each UPLOAD record to the running total; any other record contributes
 * zero.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;

public class TotalBytesUploaded extends TotalMetric<TotalBytesUploaded>
{
    public TotalBytesUploaded copy()
    {
        return copyTo(new TotalBytesUploaded());
    }

    protected long valueOf(LogRecord record)
    {
        return record.methodIs(LogRecord.UPLOAD) ? record.getBytes() : 0L;
    }
}
