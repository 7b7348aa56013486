/*
 * Sums the byte counts of EXTERNAL_UPLOAD records into the running total; plain UPLOAD and every
 * other record add zero.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;

public class TotalExternalBytesUploads extends TotalMetric<TotalExternalBytesUploads>
{
    public TotalExternalBytesUploads copy()
    {
        return copyTo(new TotalExternalBytesUploads());
    }

    protected long valueOf(LogRecord record)
    {
        return record.methodIs(LogRecord.EXTERNAL_UPLOAD) ? record.getBytes() : 0L;
    }
}
