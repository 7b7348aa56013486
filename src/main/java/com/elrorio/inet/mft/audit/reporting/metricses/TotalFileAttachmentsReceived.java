/*
 * Counts ATTACHMENT_RECEIVED records, one per record, into the TotalMetric total; other methods
 * leave it unchanged.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;

public class TotalFileAttachmentsReceived extends TotalMetric<TotalFileAttachmentsReceived>
{
    public TotalFileAttachmentsReceived copy()
    {
        return copyTo(new TotalFileAttachmentsReceived());
    }

    protected long valueOf(LogRecord record)
    {
        return record.methodIs(LogRecord.ATTACHMENT_RECEIVED) ? 1L : 0L;
    }
}
