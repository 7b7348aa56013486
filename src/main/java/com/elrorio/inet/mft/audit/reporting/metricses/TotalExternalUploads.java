/*
 * Counts EXTERNAL_UPLOAD records into the running total, adding one per match and zero for
 * anything else.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;

public class TotalExternalUploads extends TotalMetric<TotalExternalUploads>
{
    public TotalExternalUploads copy()
    {
        return copyTo(new TotalExternalUploads());
    }

    protected long valueOf(LogRecord record)
    {
        return record.methodIs(LogRecord.EXTERNAL_UPLOAD) ? 1L : 0L;
    }
}
