/*
 * Sums the byte counts of ATTACHMENT_RECEIVED records into the TotalMetric total; records with any
 * other method add zero.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;

public class TotalFileAttachmentBytesReceived extends TotalMetric<TotalFileAttachmentBytesReceived>
{
    public TotalFileAttachmentBytesReceived copy()
    {
        return copyTo(new TotalFileAttachmentBytesReceived());
    }

    protected long valueOf(LogRecord record)
    {
        return record.methodIs(LogRecord.ATTACHMENT_RECEIVED) ? record.getBytes() : 0L;
    }
}
