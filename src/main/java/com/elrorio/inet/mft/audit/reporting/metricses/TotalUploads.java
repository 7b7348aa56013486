/*
 * Counts UPLOAD records into the TotalMetric total; each match adds one and every other record
 * adds zero.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;

public class TotalUploads extends TotalMetric<TotalUploads>
{
    public TotalUploads copy()
    {
        return copyTo(new TotalUploads());
    }

    protected long valueOf(LogRecord record)
    {
        return record.methodIs(LogRecord.UPLOAD) ? 1L : 0L;
    }
}
