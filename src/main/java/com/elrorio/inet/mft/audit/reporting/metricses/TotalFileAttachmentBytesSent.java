/*
 * Sums the byte counts of ATTACHMENT_SENT records into the running total; all other records add
 * zero.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;

public class TotalFileAttachmentBytesSent extends TotalMetric<TotalFileAttachmentBytesSent>
{
    public TotalFileAttachmentBytesSent copy()
    {
        return copyTo(new TotalFileAttachmentBytesSent());
    }

    protected long valueOf(LogRecord record)
    {
        return record.methodIs(LogRecord.ATTACHMENT_SENT) ? record.getBytes() : 0L;
    }
}
